/*
 * Builds a StateListDrawable with pressed, checked, focused, disabled and default looks.
 * createFromResources turns resource ids into Drawables, using -1 to mean none, and hands them to
 * createStateList, which registers each look under one state set. A StateListDrawable shows the
 * first registered set that matches the view's current states, so the registration order decides
 * which look wins when several states hold at once.
 */
package drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.DrawableRes;

/**
 * 一个创建状态列表形成Drawable的工具
 */
public class DrawableStates
{

    /**
     * 从DrawableRes形成一个StateListDrawable，Resources定义可以参照如下：
     * <selector xmlns:android="http://schemas.android.com/apk/res/android">
     *
     * <!-- pressed with focus -->
     * <item android:drawable="@drawable/button_pressed_focused"
     * android:state_pressed="true" android:state_focused="true" />
     *
     * <!-- focused -->
     * <item android:drawable="@drawable/button_focused"
     * android:state_focused="true" />
     *
     * <!-- pressed -->
     * <item android:drawable="@drawable/button_pressed"
     * android:state_pressed="true" />
     *
     * <!-- checked -->
     * <item android:drawable="@drawable/button_checked"
     * android:state_checked="true" />
     *
     * <!-- disabled -->
     * <item android:drawable="@drawable/button_disabled"
     * android:state_enabled="false" />
     *
     * <!-- default -->
     * <item android:drawable="@drawable/button_default" />
     *
     * </selector>
     *
     * @return StateListDrawable
     */
    public static StateListDrawable createFromResources(Context context,
                                                        @DrawableRes int defaultDrawable,
                                                        @DrawableRes int pressDrawable,
                                                        @DrawableRes int checkedDrawable,
                                                        @DrawableRes int focusedDrawable,
                                                        @DrawableRes int disableDrawable)
    {

        // Each id equal to -1 becomes a null Drawable instead of a resource lookup, so a caller
        // can omit any look; every other id must name an existing drawable resource, and all five
        // lookups use the same Resources from the context.
        Drawable defaultDraw = defaultDrawable == -1 ? null : context.getResources().getDrawable(defaultDrawable);
        Drawable pressDraw = pressDrawable == -1 ? null : context.getResources().getDrawable(pressDrawable);
        Drawable checkedDraw = checkedDrawable == -1 ? null : context.getResources().getDrawable(checkedDrawable);
        Drawable focusedDraw = focusedDrawable == -1 ? null : context.getResources().getDrawable(focusedDrawable);
        Drawable disableDraw = disableDrawable == -1 ? null : context.getResources().getDrawable(disableDrawable);

        return createStateList(defaultDraw, pressDraw, checkedDraw, focusedDraw, disableDraw);
    }

    /**
     * 从Drawable形成一个StateListDrawable，Resources定义可以参照如下：
     * <selector xmlns:android="http://schemas.android.com/apk/res/android">
     *
     * <!-- pressed with focus -->
     * <item android:drawable="@drawable/button_pressed_focused"
     * android:state_pressed="true" android:state_focused="true" />
     *
     * <!-- focused -->
     * <item android:drawable="@drawable/button_focused"
     * android:state_focused="true" />
     *
     * <!-- pressed -->
     * <item android:drawable="@drawable/button_pressed"
     * android:state_pressed="true" />
     *
     * <!-- checked -->
     * <item android:drawable="@drawable/button_checked"
     * android:state_checked="true" />
     *
     * <!-- disabled -->
     * <item android:drawable="@drawable/button_disabled"
     * android:state_enabled="false" />
     *
     * <!-- default -->
     * <item android:drawable="@drawable/button_default" />
     *
     * </selector>
     *
     * @return StateListDrawable
     */
    public static StateListDrawable createStateList(Drawable defaultDraw,
                                                    Drawable pressDraw,
                                                    Drawable checkedDraw,
                                                    Drawable focusedDraw,
                                                    Drawable disableDraw)
    {

        // Order is priority: a view that is both pressed and checked shows pressDraw, and a
        // disabled but focused view shows focusedDraw, because earlier entries are matched first.
        StateListDrawable listDrawable = new StateListDrawable();

        // Each set holds one attribute, so a pressed view matches here whatever its other states
        // are.
        listDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressDraw);

        listDrawable.addState(new int[]{android.R.attr.state_checked},
                checkedDraw);

        listDrawable.addState(new int[]{android.R.attr.state_focused},
                focusedDraw);

        // A negative attribute id requires that state to be absent, so this entry matches any view
        // that is not enabled.
        listDrawable.addState(new int[]{-android.R.attr.state_enabled},
                disableDraw);

        // The empty state set matches every state, so it must come last; placed earlier, it would
        // hide every entry added after it.
        listDrawable.addState(new int[]{}, defaultDraw);

        return listDrawable;
    }
}
