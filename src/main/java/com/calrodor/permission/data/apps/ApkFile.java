/*
 * Describes an APK by name, path, size and optional icon, and can be sent through a Parcel. Only
 * name, path and size are written by writeToParcel, and the Parcel constructor, which CREATOR
 * calls, reads them back in that order, so an unparcelled copy always has a null icon. A shared
 * placeholder stands for "no file": EmptyFileFactory builds it once through the lazy emptyFile
 * field, Companion.getEmptyFile hands it out, and isEmpty recognises it.
 */
package com.calrodor.permission.data.apps;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkFile implements Parcelable {
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final String name;

    @NotNull
    private final String path;
    private final int size;

    @Nullable
    private final Drawable icon;

    @Nullable
    public final Drawable getIcon() {
        return this.icon;
    }

    // True for the placeholder returned by Companion.getEmptyFile()
    public final boolean isEmpty() {
        // Compares field values, not identity, so any instance built with the same four values
        // also reports true. That includes the placeholder after a trip through a Parcel, since
        // its icon is null either way.
        return (Intrinsics.areEqual(name, "null") && Intrinsics.areEqual(path, "") && size == 0 && getIcon() == null);
    }

    public ApkFile(@NotNull String name, @NotNull String path, int size, @Nullable Drawable icon) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.name = name;
        this.path = path;
        this.size = size;
        this.icon = icon;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(size);
    }

    /**
     * Reads in the same order writeToParcel writes. A null string coming out of the Parcel is
     * rejected by the main constructor's null checks.
     */
    public ApkFile(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final ApkFile getEmptyFile() {
            // The first call runs EmptyFileFactory through the Lazy, and every later call returns
            // that same instance.
            return (ApkFile) ApkFile.emptyFile.getValue();
        }
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    public final int getSize() {
        return this.size;
    }

    public static final Creator<ApkFile> CREATOR = new Creator<ApkFile>() {
        @Override
        public ApkFile createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new ApkFile(source);
        }

        @Override
        public ApkFile[] newArray(int size) {
            return new ApkFile[size];
        }
    };

    private static final Lazy emptyFile = LazyKt.lazy(EmptyFileFactory.INSTANCE);
}
