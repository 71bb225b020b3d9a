/*
 * A FileProvider subclass with no members of its own, so it behaves exactly like the support
 * library's FileProvider.
 */
package com.garvinex.zuilive.common.utils;

import android.support.v4.content.FileProvider;

public class CommonProvider extends FileProvider {

}
