/*
 * Holds a group entry with an id, a simple name, a description name, an optional icon and an app
 * count. All five fields take part in equals, hashCode and toString. writeToParcel writes all but
 * the icon, and the Parcel constructor, used by CREATOR, reads them back in the same order with a
 * null icon. simpleName has no getter and can be reached only through those methods.
 */
package com.calrodor.permission.data.apps;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibleGroup implements Parcelable {
    public static final Companion Companion = new Companion(null);

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getDescriptionName() {
        return this.descriptionName;
    }

    @Nullable
    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getAppCount() {
        return this.appCount;
    }

    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // Folds the fields with a multiplier of 31 in declaration order, using 0 for null
        // references. For example, id 1, simpleName hash 3, descriptionName hash 4, no icon and
        // appCount 6 give (1*31+3)*31 = 1054, then (1054+4)*31 = 32798, then 32798*31 + 6 =
        // 1016744.
        int id = this.id * 31;
        String simpleName = this.simpleName;
        int hashCode = (id + (simpleName != null ? simpleName.hashCode() : 0)) * 31;
        String descriptionName = this.descriptionName;
        int hashCode2 = (hashCode + (descriptionName != null ? descriptionName.hashCode() : 0)) * 31;
        Drawable icon = getIcon();
        return ((hashCode2 + (icon != null ? icon.hashCode() : 0)) * 31) + getAppCount();
    }

    @NotNull
    public String toString() {
        return "VisibleGroup(_id=" + this.id + ", simpleName=" + this.simpleName + ", descriptionName=" + this.descriptionName + ", icon=" + getIcon() + ", appCount=" + getAppCount() + ")";
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof VisibleGroup) {
                VisibleGroup visibleGroup = (VisibleGroup) o;
                // Every field, the icon included, must match. A null argument or one of another
                // type returns false.
                if (this.id == visibleGroup.id && Intrinsics.areEqual(this.simpleName, visibleGroup.simpleName) && Intrinsics.areEqual(this.descriptionName, visibleGroup.descriptionName) && Intrinsics.areEqual(getIcon(), visibleGroup.getIcon()) && getAppCount() == visibleGroup.getAppCount()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeInt(this.id);
        dest.writeString(this.simpleName);
        dest.writeString(this.descriptionName);
        dest.writeInt(getAppCount());
    }

    public VisibleGroup(Parcel in) {
        // Reads in writeToParcel's order, relying on left-to-right argument evaluation. The icon
        // is not parcelled and comes back null.
        this(in.readInt(), in.readString(), in.readString(), null, in.readInt());
    }

    /**
     * Both string parameters are checked for null before any field is set, while the icon may be
     * null.
     */
    public VisibleGroup(int id, @NotNull String simpleName, @NotNull String descriptionName, @Nullable Drawable icon, int appCount) {
        Intrinsics.checkParameterIsNotNull(simpleName, "simpleName");
        Intrinsics.checkParameterIsNotNull(descriptionName, "descriptionName");
        this.id = id;
        this.simpleName = simpleName;
        this.descriptionName = descriptionName;
        this.icon = icon;
        this.appCount = appCount;
    }


    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final Creator<VisibleGroup> CREATOR = new Creator<VisibleGroup>() {
        @Override
        public VisibleGroup createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new VisibleGroup(source);
        }

        @Override
        public VisibleGroup[] newArray(int size) {
            return new VisibleGroup[size];
        }
    };


    private final int id;

    @NotNull
    private final String simpleName;

    @NotNull
    private final String descriptionName;

    @Nullable
    private final Drawable icon;
    private final int appCount;
}
