package com.calrodor.permission.ui.main.apk;

import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.db.Application;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless, so the single INSTANCE is shared by every caller.
 */
final class ApkItemMapper implements Function {
    public static final ApkItemMapper INSTANCE = new ApkItemMapper();

    @Override
    public Object apply(Object o) {
        // The input must be a List of ApkFile/Application pairs; any other element type fails
        // with ClassCastException.
        return withDetails((List) o);
    }

    /**
     * Produces one output per input, in the same order; an empty list gives an empty list. Icon
     * and size come from the ApkFile, every other field from Application.
     */
    public final ArrayList<Pair<ApkFile, VisibleApp>> withDetails(List<Pair<ApkFile, Application>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ArrayList<Pair<ApkFile, VisibleApp>> mapped = new ArrayList<>();

        for (Pair<ApkFile, Application> pair : it) {
            ApkFile apkFile = pair.component1();
            Application app = pair.component2();
            mapped.add(new Pair<>(apkFile, new VisibleApp(app.getRowId(), app.getPackageName(), app.getLabel(), app.getVersionCode(), app.getVersionName(), app.isSystem(), app.getMore(), apkFile.getIcon(), apkFile.getSize())));
        }

        return mapped;
    }
}
