/*
 * Mutable holder filled through setters, with every field null until it is set. The adapters read
 * the title for the row header, the slug for the more-button's catslugger extra and the item list
 * for the nested list. The list is stored and returned as the same object.
 */
package com.lanvotec.bowlandbarbeque.amity.models;

import java.util.ArrayList;

/**
 * A titled section of product cards; the slug names its category.
 */
public class SectionDataModel {

    private String headerTitle;
    private String headerSlug;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle()
    {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle)
    {
        this.headerTitle = headerTitle;
    }

    public String getHeaderSlug()
    {
        return headerSlug;
    }

    public void setHeaderSlug(String headerSlug)
    {
        this.headerSlug = headerSlug;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection()
    {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection)
    {
        this.allItemsInSection = allItemsInSection;
    }
}
