/*
 * Builds and drives a custom action bar. getView inflates the layout and caches its child views,
 * and the inner ActionBar proxy exposes the public operations by forwarding them to the helper's
 * private methods. The resource title, text title, title colour and subtitle live in fields and
 * are all redrawn together by changeActionBarTitle, so each setter changes only its own piece.
 * Right-side buttons are rebuilt from RightBtnInfo entries, and clicks on them and on the back
 * icon come back to onClick, which sends the back icon to the registered owner and anything else
 * to the right-button listener. getView must run before any other call, because the views are null
 * until then.
 */
package com.dalmelia.mzg.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;

/**
 * ActionBar帮助类
 */
public class ActionBarHelper implements View.OnClickListener {

    public static final String LIGHT = "light";

    public static final String DARK = "dark";

    /**
     * Resolved once when the class loads; the value is later passed to ContextUtils.getColor as a
     * colour resource id.
     */
    public static final int DARK_VALUE = ResourcesUtils.color(DARK);

    private LinearLayout container;

    private TextView titleLabel;

    private TextView actionBarTvFinish;

    private IActionBarOwner owner;

    private ImageView actionBarBackBtnIcon;

    /**
     * Text title, used only while titleResId is not positive.
     */
    private CharSequence title = "";

    private TextView actionBarLeftTitleLabel;

    private String[] menuItems;

    /**
     * A positive value takes precedence over the text title in changeActionBarTitle; zero means no
     * resource title.
     */
    private int titleResId = 0;

    /**
     * Colour resource applied to the text title only when positive; a resource title keeps the
     * label's current colour.
     */
    private int titleColorId;

    private View blackLine;

    private Context context;

    private CharSequence subTitle;

    private View.OnClickListener rightBtnClickListener;

    private LinearLayout rightBtnContainer;

    private RightBtnInfo[] rightBtnInfos;

    /**
     * Created on the first hide using the bar's height at that moment, and reused after that.
     */
    private ObjectAnimator animator;

    private ViewGroup actionBar;

    /**
     * Describes one right-side button: empty text makes an image button from imageResId, otherwise
     * a text button; id becomes the view id that onClick and the listener see.
     */
    public static class RightBtnInfo {
        public int tint;          //着色颜色
        public String theme;    //主题，决定了显示暗色还是亮色
        public String text;     //文字
        /**
         * The default -1 equals 0xFFFFFFFF, so a text button with no theme and no colour gets
         * opaque white text.
         */
        public int textColor = -1; //文字颜色
        public int imageResId;  //ImageSRC
        public int id;          //ID
    }

    /**
     * Facade returned by getActionBar; each method forwards to the helper or uses its cached views
     * directly, so all of them need getView to have run.
     */
    public class ActionBar {

        public void hide() {
            ActionBarHelper.this.hide();
        }

        public void show() {
            ActionBarHelper.this.show();
        }

        public void showNow() {
            ActionBarHelper.this.showNow();
        }

        public void hideNow() {
            ActionBarHelper.this.hideNow();
        }

        public void setBackgroundResid(int id) {
            ActionBarHelper.this.setActionBarBackground(id);
        }

        public void setTitleColor(int titleColorResId) {
            titleLabel.setTextColor(ContextUtils.getColor(titleColorResId));
        }

        public void setActionBarLayout(Context context, int layout) {
            ActionBarHelper.this.setActionBarLayout(context, layout);
        }

        public void setActionBarLayout(View actionBarView) {
            ActionBarHelper.this.setActionBarLayout(actionBarView);
        }

        public View findViewById(int actionBarViewId) {
            return actionBar.findViewById(actionBarViewId);
        }

        public void needBack() {
            needBack(true);
        }

        public void needBack(int resId) {
            ActionBarHelper.this.needBack(resId);
        }

        public void needBack(boolean needBack) {
            ActionBarHelper.this.needBack(needBack, 0);
        }

        public void setBackBtnColor(String theme) {
            // Only the dark theme tints the icon; any other value keeps the current filter, and
            // the back icon is shown in either case.
            if (!TextUtils.isEmpty(theme) && DARK.equals(theme)) {
                actionBarBackBtnIcon.setColorFilter(ContextUtils.getColor(DARK_VALUE));
            }
            needBack();
        }

        public void setBlackLine() {
            blackLine.setVisibility(View.VISIBLE);
        }

        public void setTitle(int titleResId) {
        }

        public void setTitle(CharSequence title) {
            this.setTitle(title, 0);
        }

        public void setTitle(CharSequence title, int titleColorResId) {
            ActionBarHelper.this.setTitle(title, titleColorResId);
        }

        public void setSubTitle(CharSequence title) {
            ActionBarHelper.this.setSubTitle(title);
        }

        public void setTitle(int titleResId, int titleColorResId) {
            ActionBarHelper.this.setTitle(titleResId, titleColorResId);
        }

        public void needCompleteButton(View.OnClickListener clickListener) {
            needCompleteButton(null, clickListener);
        }

        public void needCompleteButton(boolean show) {
            ActionBarHelper.this.needCompleteButton(show);
        }

        public void needCompleteButton(String title, final View.OnClickListener clickListener) {
            ActionBarHelper.this.needCompleteButton(title, clickListener, -1);
        }

        public void needCompleteButtonWithColor(String title, View.OnClickListener clickListener, int color) {
            ActionBarHelper.this.needCompleteButton(title, clickListener, color);
        }

        public void setCompleteButtonTextColor(int color) {
            ActionBarHelper.this.setCompleteButtonTextColor(color);
        }

        /**
         * 设置右侧ActionBar按钮
         *
         * @param menuResId
         */
        public void setRightBtn(RightBtnInfo... menuResId) {
            ActionBarHelper.this.setRightBtnResId(menuResId);
        }

        /**
         * 设置右侧按钮的监听
         *
         * @param clickListener
         */
        public void setOnRightBtnClick(View.OnClickListener clickListener) {
            ActionBarHelper.this.setOnRightBtnClick(clickListener);
        }

        public void hideRightBtn() {
            // Only removes the button views; rightBtnInfos itself is not cleared.
            rightBtnContainer.removeAllViews();
        }

        public void setRightBtnEnabled(boolean enabled) {
            ActionBarHelper.this.setActionBarTvFinishEnabled(enabled);
        }

    }

    public ViewGroup getView(Context context) {
        this.context = context;
        // The root is inflated without a parent, so the caller has to add the returned view to a
        // hierarchy.
        ViewGroup view = (ViewGroup) View.inflate(context, ResourcesUtils.layout("view_actionbar"), null);
        actionBar = (ViewGroup) view.findViewById(ResourcesUtils.id("actionBar"));
        container = (LinearLayout) actionBar.findViewById(ResourcesUtils.id("actionBarContainer"));
        titleLabel = (TextView) actionBar.findViewById(ResourcesUtils.id("actionBarTitleLabel"));
        actionBarTvFinish = (TextView) actionBar.findViewById(ResourcesUtils.id("actionBarTvFinish"));
        actionBarLeftTitleLabel = (TextView) actionBar.findViewById(ResourcesUtils.id("actionBarLeftTitleLabel"));
        rightBtnContainer = (LinearLayout) actionBar.findViewById(ResourcesUtils.id("rightBtnContainer"));
        actionBarBackBtnIcon = (ImageView) actionBar.findViewById(ResourcesUtils.id("actionBarBackBtnIcon"));
        blackLine = actionBar.findViewById(ResourcesUtils.id("blackLine"));
        // The back icon starts hidden until needBack shows it; having this helper as its listener
        // lets onClick recognise it by id.
        actionBarBackBtnIcon.setVisibility(View.GONE);
        actionBarBackBtnIcon.setOnClickListener(this);
        return view;
    }

    private void hide() {
        if (animator == null) {
            // The offset is fixed on the first call: a bar 56px tall slides to -56 on every later
            // hide, even if its height changes.
            animator = ObjectAnimator.ofFloat(actionBar, "translationY", -actionBar.getHeight());
            animator.setDuration(300);
        }
        // A second hide during the 300 ms slide is ignored and does not restart the animation.
        if (animator.isRunning()) return;
        animator.start();
    }

    private void show() {
        // Cancelling can leave the bar at a partial offset, so the translation is reset
        // explicitly.
        if (animator != null) animator.cancel();
        actionBar.setTranslationY(0);
        actionBar.setVisibility(View.VISIBLE);
    }

    private void showNow() {
        if (animator != null) animator.cancel();
        actionBar.setTranslationY(0);
        actionBar.setVisibility(View.VISIBLE);
    }

    private void hideNow() {
        // Unlike hide, this leaves the translation as it is and takes the bar out of layout.
        actionBar.setVisibility(View.GONE);
    }

    private void setActionBarBackground(int resId) {
        actionBar.setBackgroundResource(resId);
    }

    /**
     * Created on the first getActionBar call and then returned on every later call.
     */
    private ActionBar actionBarProxy;

    public ActionBar getActionBar() {
        if (actionBarProxy == null) {
            actionBarProxy = new ActionBar();
        }
        return actionBarProxy;
    }

    public interface IActionBarOwner {
        public void backClick(View v);
    }

    private void setActionBarLayout(View actionBarView) {
        // Removes any earlier custom layout, so only one custom view shows in the container at a
        // time.
        container.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBarView.setLayoutParams(layoutParams);
        container.addView(actionBarView);
    }

    private void initRightBtn() {
        // Clearing first means a null array leaves no right buttons at all.
        rightBtnContainer.removeAllViews();
        if (rightBtnInfos == null) return;
        for (RightBtnInfo rightBtnInfo : rightBtnInfos) {
            // Null or empty text selects an image button; a non-empty text builds a text button
            // and ignores imageResId.
            if (TextUtils.isEmpty(rightBtnInfo.text)) {
                ImageView actionBarBackBtnIcon = new ImageView(context);
                actionBarBackBtnIcon.setId(rightBtnInfo.id);
                if (!TextUtils.isEmpty(rightBtnInfo.theme)) {
                    if (DARK.equals(rightBtnInfo.theme)) {
                        actionBarBackBtnIcon.setColorFilter(ContextUtils.getColor(DARK_VALUE));
                    }
                }
                actionBarBackBtnIcon.setImageDrawable(context.getResources().getDrawable(rightBtnInfo.imageResId));
                actionBarBackBtnIcon.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                actionBarBackBtnIcon.setLayoutParams(params);
                // A minimum width of 48dp keeps each button at least that wide, even for a small
                // icon or short text.
                actionBarBackBtnIcon.setMinimumWidth(ContextUtils.dip2px(48));
                actionBarBackBtnIcon.setOnClickListener(this);
                rightBtnContainer.addView(actionBarBackBtnIcon);
            } else {
                TextView rightBtnText = new TextView(context);
                rightBtnText.setText(rightBtnInfo.text);
                rightBtnText.setGravity(Gravity.CENTER);
                // The dark theme overrides textColor; any other theme, or none, uses textColor as
                // it is.
                if (!TextUtils.isEmpty(rightBtnInfo.theme) && DARK.equals(rightBtnInfo.theme)) {
                    rightBtnText.setTextColor(ContextUtils.getColor(DARK_VALUE));
                } else {
                    rightBtnText.setTextColor(rightBtnInfo.textColor);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rightBtnText.setLayoutParams(params);
                rightBtnText.setMinimumWidth(ContextUtils.dip2px(48));
                // All buttons share this helper as their listener and are told apart by this id.
                rightBtnText.setId(rightBtnInfo.id);
                rightBtnText.setOnClickListener(this);
                rightBtnContainer.addView(rightBtnText);
            }
        }
    }

    private void setActionBarLayout(Context context, int layout) {
        View actionBarView = View.inflate(context, layout, null);
        setActionBarLayout(actionBarView);
    }

    private void needBack(int resId) {
        this.needBack(true, resId);
    }

    private void needBack(boolean needBack, int resId) {
        actionBarBackBtnIcon.setVisibility(needBack ? View.VISIBLE : View.GONE);
        // A resId of 0 or less keeps the current icon image.
        if (needBack && resId > 0) {
            actionBarBackBtnIcon.setImageResource(resId);
        }
        // Redraws both titles every time the back button is toggled.
        this.changeActionBarTitle();
    }

    /**
     * 刷新标题和副标题的显示
     */
    private void changeActionBarTitle() {
        // Order of precedence is resource title, then non-empty text, else the label is hidden;
        // for example, setTitle("Home", 0) after a resource title clears titleResId and shows
        // Home.
        if (titleResId > 0) {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(titleResId);
        } else if (!TextUtils.isEmpty(title)) {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(title);
            if (titleColorId > 0) {
                titleLabel.setTextColor(ContextUtils.getColor(titleColorId));
            }
        } else {
            titleLabel.setVisibility(View.GONE);
        }
        // The subtitle goes in the left label, whatever state the main title is in.
        if (TextUtils.isEmpty(subTitle)) {
            actionBarLeftTitleLabel.setVisibility(View.GONE);
        } else {
            actionBarLeftTitleLabel.setVisibility(View.VISIBLE);
            actionBarLeftTitleLabel.setText(subTitle);
        }

    }

    public void setTitle(CharSequence title, int titleColorId) {
        this.titleColorId = titleColorId;
        // Clearing the resource id lets the text title win in changeActionBarTitle.
        this.titleResId = 0;
        this.title = title;
        this.changeActionBarTitle();
    }

    private void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        this.changeActionBarTitle();
    }

    /**
     * Stores the resource title and redraws the title label at once.
     */
    private void setTitle(int titleResId, int titleColorId) {
        // The text title is kept, so setting titleResId back to 0 later brings it back.
        this.titleResId = titleResId;
        this.titleColorId = titleColorId;
        this.changeActionBarTitle();
    }

    private void needCompleteButton(boolean show) {
        actionBarTvFinish.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void needCompleteButton(String text, View.OnClickListener clickListener, int color) {
        actionBarTvFinish.setVisibility(View.VISIBLE);
        // Null or empty text falls back to the default label.
        if (TextUtils.isEmpty(text)) text = "保存";
        actionBarTvFinish.setText(text);
        // -1 means the current text colour is kept.
        if (color != -1) {
            actionBarTvFinish.setTextColor(color);
        }
        // The listener is set on the complete button itself, so its clicks never reach onClick.
        actionBarTvFinish.setOnClickListener(clickListener);
    }

    private void setCompleteButtonTextColor(int color) {
        actionBarTvFinish.setTextColor(color);
    }

    /**
     * 设置右侧菜单按钮
     *
     * @param menuResId
     */
    private void setRightBtnResId(RightBtnInfo[] menuResId) {
        // The array is stored as passed and the buttons are rebuilt right away.
        this.rightBtnInfos = menuResId;
        initRightBtn();
    }

    private void setActionBarTvFinishEnabled(boolean enabled) {
        actionBarTvFinish.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // The back icon is matched by its layout id; a right button given the same id would be
        // handled as a back click.
        if (v.getId() == ResourcesUtils.id("actionBarBackBtnIcon")) {
            if (null != owner) {
                owner.backClick(v);
            }
        } else {
            // Any other view goes to the right-button listener, and the click is skipped while no
            // listener is set.
            if (rightBtnClickListener != null) {
                rightBtnClickListener.onClick(v);
            }
        }
    }

    /**
     * With no owner registered, back clicks are dropped without any effect.
     */
    public void register(IActionBarOwner owner) {
        this.owner = owner;
    }

    /**
     * Package-private; callers outside the package reach it through ActionBar.setOnRightBtnClick.
     */
    void setOnRightBtnClick(View.OnClickListener clickListener) {
        rightBtnClickListener = clickListener;
    }
}
