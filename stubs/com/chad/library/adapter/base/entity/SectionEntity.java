package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the adapter library's section item: either a header with its text, or an item
 * holding t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;

    public T t;

    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
