/*
 * Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem (the AHBottomNavigation library, not served by
 * the registries reachable here): one bottom-bar tab, given by a title, an icon and a colour resource.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {
  private final int titleRes;
  private final int drawableRes;
  private final int colorRes;

  public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
    this.titleRes = titleRes;
    this.drawableRes = drawableRes;
    this.colorRes = colorRes;
  }

  public String getTitle(Context context) {
    return context.getString(titleRes);
  }

  public Drawable getDrawable(Context context) {
    return ContextCompat.getDrawable(context, drawableRes).mutate();
  }

  public int getColor(Context context) {
    return ContextCompat.getColor(context, colorRes);
  }
}
