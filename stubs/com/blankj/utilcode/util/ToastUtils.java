// Stand-in for ToastUtils: the served library has no member b.
package com.blankj.utilcode.util;

import android.widget.Toast;

import b.a.a.j.g_2;

public final class ToastUtils {

    public static void b(CharSequence text) {
        Toast.makeText(g_2.v(), text, Toast.LENGTH_SHORT).show();
    }
}
