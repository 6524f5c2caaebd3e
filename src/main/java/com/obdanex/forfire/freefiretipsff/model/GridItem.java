package com.obdanex.forfire.freefiretipsff.model;

/** One home grid entry: its position id, the name of its drawable and its title. */
public final class GridItem {
    public final int id;
    public final String image;
    public final String title;

    public GridItem(int id, String image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }
}
