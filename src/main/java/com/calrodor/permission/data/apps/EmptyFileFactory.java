/*
 * Zero-argument function that builds the placeholder ApkFile. ApkFile's lazy emptyFile field runs
 * invoke once and keeps the result.
 */
package com.calrodor.permission.data.apps;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class EmptyFileFactory extends Lambda implements Function0 {
    public static final EmptyFileFactory INSTANCE = new EmptyFileFactory();

    EmptyFileFactory() {
        super(0);
    }

    @NotNull
    public final ApkFile createEmptyFile() {
        return new ApkFile("null", "", 0, null);
    }

    @Override
    public Object invoke() {
        return createEmptyFile();
    }
}
