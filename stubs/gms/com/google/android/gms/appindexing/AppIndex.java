// Stand-in for Google's app indexing service, which no registry here serves: Profile reports its
// page view through it. It reaches no service and records nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final AppIndex API = new AppIndex();
    public static final AppIndex AppIndexApi = API;

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
