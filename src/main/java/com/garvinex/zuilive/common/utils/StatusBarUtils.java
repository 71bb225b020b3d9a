/*
 * Turns status bar icons dark or light through vendor window extensions reached by reflection. One
 * path uses the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit in the meizuFlags field. The other uses
 * setExtraFlags with the MiuiWindowManager$LayoutParams flag, plus the standard light-status-bar
 * flag on API 23 and above. Each method returns false when its fields or methods cannot be found
 * or used.
 */
package com.garvinex.zuilive.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏操作类（魅族，小米等手机状态栏图标变黑色）
 */

public class StatusBarUtils {

   /*
   * 设置状态栏图标为深色和魅族特定的文字风格
   * 可以用来判断是否为Flyme用户
   * @param window 需要设置的窗口
   * @param dark 是否把状态栏文字及图标颜色设置为深色
   * @return  boolean 成功执行返回true
   * */
    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // If either declared field is missing, NoSuchFieldException lands in the catch and
                // the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is static, hence getInt(null). OR sets only that bit and AND with its
                // complement clears it, so the other bits in meizuFlags are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the field alone does not reach the window. setAttributes applies the
                // modified parameters.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

  /*
   * 设置MIUI状态栏图标为深色
   * @param activity 需要设置的activity
   * @param darkmode 是否把状态栏字体及图标颜色设置为深色
   * @return boolean 成功执行返回true
   */

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Starts true. It becomes false only when the window is null or the reflective lookup
        // fails.
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // setExtraFlags takes a value and a mask. Dark mode sets the flag bits inside
                    // the mask, and light mode passes 0 to clear them.
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                // Returning here skips the API 23 branch below. Where the reflective lookup fails,
                // this method never applies the standard light-status-bar flag.
                return false;
            }

            try {
                // Dark mode also sets LAYOUT_FULLSCREEN, so content lays out behind the status
                // bar. Light mode sets visibility to 0, which clears every system UI flag,
                // including any set elsewhere.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        //清除白色字体
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        //恢复白色字体
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            result = false;
        }
        return result;
    }
}
