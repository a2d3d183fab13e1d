/*
 * Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (the AHBottomNavigation library, not served by
 * the registries reachable here): a bottom bar of tabs, each an icon over its title; the selected tab takes the
 * accent colour, and selecting a tab, by a tap or by setCurrentItem, calls the listener.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

  public interface OnTabSelectedListener {
    boolean onTabSelected(int position, boolean wasSelected);
  }

  public enum TitleState {
    ALWAYS_SHOW
  }

  private final List<TextView> tabs = new ArrayList<>();
  private OnTabSelectedListener listener;
  private int currentItem = -1;
  private int accentColor;
  private int inactiveColor;
  private boolean forceTint;

  public AHBottomNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void addItem(AHBottomNavigationItem item) {
    TextView tab = new TextView(getContext());
    tab.setGravity(Gravity.CENTER);
    tab.setText(item.getTitle(getContext()));
    Drawable icon = item.getDrawable(getContext());
    tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    tab.setTextColor(item.getColor(getContext()));
    int position = tabs.size();
    tab.setOnClickListener(v -> setCurrentItem(position));
    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    tabs.add(tab);
  }

  public void setDefaultBackgroundColor(int color) {
    setBackgroundColor(color);
  }

  public void setAccentColor(int color) {
    accentColor = color;
    refresh();
  }

  public void setInactiveColor(int color) {
    inactiveColor = color;
    refresh();
  }

  public void setForceTint(boolean forceTint) {
    this.forceTint = forceTint;
    refresh();
  }

  /**
   * The library's TitleState also has states such as SHOW_WHEN_ACTIVE and ALWAYS_HIDE, which
   * change when titles appear. This stub ignores the argument, and every tab keeps its title
   * whatever state is passed.
   */
  public void setTitleState(TitleState titleState) {
    // Titles are always shown, the only state there is.
  }

  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    this.listener = listener;
  }

  public void setCurrentItem(int position) {
    boolean wasSelected = position == currentItem;
    currentItem = position;
    refresh();
    if (listener != null) {
      listener.onTabSelected(position, wasSelected);
    }
  }

  private void refresh() {
    for (int i = 0; i < tabs.size(); i++) {
      TextView tab = tabs.get(i);
      int color = i == currentItem ? accentColor : inactiveColor;
      tab.setTextColor(color);
      tab.setSelected(i == currentItem);
      Drawable icon = tab.getCompoundDrawables()[1];
      if (icon != null) {
        if (forceTint) {
          icon.setTint(color);
        } else {
          icon.setTintList(null);
        }
      }
    }
  }
}
