/*
 * Holds an installed app as shown in a list: id, package name, label, version code and name,
 * system flag, an extra text, icon and permission count. All nine fields take part in equals,
 * hashCode and toString, so two instances match only when every value matches, the icon included.
 * writeToParcel writes eight of them and leaves out the icon. The Parcel constructor, reached
 * through CREATOR, reads them back in the same order and sets the icon to null. The Companion
 * holds no members.
 */
package com.calrodor.permission.data.apps;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibleApp implements Parcelable {
    public static final Companion Companion = new Companion(null);

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    @NotNull
    public final String getVersionName() {
        return this.versionName;
    }

    public int describeContents() {
        return 0;
    }

    @NotNull
    public String toString() {
        return "VisibleApp(_id=" + this.id +
                ", packageName=" + this.packageName +
                ", label=" + this.label +
                ", versionCode=" + this.versionCode +
                ", versionName=" + this.versionName +
                ", isSystem=" + this.isSystem +
                ", more=" + this.more +
                ", icon=" + this.icon +
                ", permissionCount=" + this.permissionCount + ")";
    }

    public final boolean isSystem() {
        return this.isSystem;
    }

    @Nullable
    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getPermissionCount() {
        return this.permissionCount;
    }

    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof VisibleApp) {
                VisibleApp visibleApp = (VisibleApp) o;
                // Fields are checked in declaration order, and the first mismatch returns false. A
                // null argument or an object of another type falls through to false.
                if ((this.id == visibleApp.id) && Intrinsics.areEqual(this.packageName, visibleApp.packageName) && Intrinsics.areEqual(this.label, visibleApp.label)) {
                    if (!(this.versionCode == visibleApp.versionCode) || !Intrinsics.areEqual(this.versionName, visibleApp.versionName)) {
                        return false;
                    }
                    if (!(this.isSystem == visibleApp.isSystem) || !Intrinsics.areEqual(this.more, visibleApp.more) || !Intrinsics.areEqual(getIcon(), visibleApp.getIcon())) {
                        return false;
                    }
                    if (!(getPermissionCount() == visibleApp.getPermissionCount())) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with a multiplier of 31 in declaration order, using 0 for null
        // references and 1 or 0 for isSystem. For example, id 2 and a packageName hashing to 5
        // give (2*31 + 5) * 31 = 2077 before the label's hash is added.
        int id = this.id * 31;
        String packageName = this.packageName;
        int hashCode = (id + (packageName != null ? packageName.hashCode() : 0)) * 31;
        String label = this.label;
        int hashCode2 = hashCode + (label != null ? label.hashCode() : 0);
        int prime = 31;
        int hashCode3 = (hashCode2 * 31) + this.versionCode;
        String versionName = this.versionName;
        int hashCode4 = (hashCode3 * 31) + (versionName != null ? versionName.hashCode() : 0);
        int systemHash = this.isSystem ? 1 : 0;
        int hashCode5 = ((hashCode4 * prime) + systemHash) * prime;
        String more = this.more;
        int hashCode6 = more != null ? more.hashCode() : 0;
        Drawable icon = getIcon();
        return ((((hashCode6 + hashCode5) * prime) + (icon != null ? icon.hashCode() : 0)) * prime) + getPermissionCount();
    }

    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeInt(this.id);
        dest.writeString(this.packageName);
        dest.writeString(this.label);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        // The flag goes out as an int, 1 or 0, and the Parcel constructor turns it back with 1 ==
        // readInt.
        dest.writeInt(this.isSystem ? 1 : 0);
        dest.writeString(this.more);
        dest.writeInt(getPermissionCount());
    }

    /**
     * All four string parameters are checked for null before any field is set; icon is the only
     * nullable one.
     */
    public VisibleApp(int _id, @NotNull String packageName, @NotNull String label, int versionCode, @NotNull String versionName, boolean isSystem, @NotNull String more, @Nullable Drawable icon, int permissionCount) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(label, "label");
        Intrinsics.checkParameterIsNotNull(versionName, "versionName");
        Intrinsics.checkParameterIsNotNull(more, "more");
        this.id = _id;
        this.packageName = packageName;
        this.label = label;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.isSystem = isSystem;
        this.more = more;
        this.icon = icon;
        this.permissionCount = permissionCount;
    }

    public VisibleApp(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in exactly the order
        // writeToParcel wrote the values. Reordering either method would shift every later field.
        // The icon is not parcelled and comes back null.
        this(in.readInt(), in.readString(), in.readString(), in.readInt(), in.readString(), 1 == in.readInt(), in.readString(), null, in.readInt());
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


    }


    public static final Creator<VisibleApp> CREATOR = new Creator<VisibleApp>() {
        @Override
        public VisibleApp createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new VisibleApp(source);
        }

        @Override
        public VisibleApp[] newArray(int size) {
            return new VisibleApp[size];
        }
    };

    private final int id;

    @NotNull
    private final String packageName;

    @NotNull
    private final String label;
    private final int versionCode;

    @NotNull
    private final String versionName;
    private final boolean isSystem;

    @NotNull
    private final String more;

    @Nullable
    private final Drawable icon;
    private final int permissionCount;

}
