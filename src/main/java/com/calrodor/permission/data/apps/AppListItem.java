/*
 * Immutable value holding a permission's label, name and description. The constructor sets all
 * three once, nothing checks them for null, and the getters only read them back.
 */
package com.calrodor.permission.data.apps;

/**
 * One permission row of the detail list.
 */
public final class AppListItem {
    private final String label;

    private final String name;

    private final String description;

    public AppListItem(String label, String name, String description) {
        this.label = label;
        this.name = name;
        this.description = description;
    }

    public final String getLabel() {
        return label;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }
}
