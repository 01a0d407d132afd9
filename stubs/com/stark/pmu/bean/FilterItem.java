// Stand-in for the photo-movie library's filter list item (not served): icon, name, type and the
// selected flag; initFilter() gives the filter GLMovieRenderer.setMovieFilter keeps (the type itself).
package com.stark.pmu.bean;

public class FilterItem {

    private final int icon;
    private final String name;
    private final FilterType type;
    private boolean selected;

    public FilterItem(int icon, String name, FilterType type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FilterType initFilter() {
        return type;
    }
}
