/*
 * Abstract base for one RecyclerView item that carries a data object and supplies its own layout
 * and binding. The adapter calls onCreateViewHolder to inflate the layout that getLayoutId returns
 * for a view type. It then calls onBindViewHolder, which stores the holder, binds the item's
 * annotated fields, resets views through onReleaseViews and fills them through onSetViewsData. The
 * context, resource, router and toast helpers all reach the context through the stored holder.
 * They therefore have a context only after the item has been bound at least once.
 */
package com.qualerix.mobile.appbase.widget.recyclerview.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qualerix.mobile.appbase.widget.recyclerview.RvAdapterException;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.viewcomponent.toast.CenterToast;

/**
 * D is the type of the data object; subclasses supply the layout, view type and the two binding
 * hooks.
 */
public abstract class BaseItem<D> {
    /**
     * Data package.
     */
    protected D               mData;

    /**
     * A object to hold each view type layout.
     */
    protected BaseViewHolder  mHolder;

    /**
     * The data may be null; binding then stops after onReleaseViews and onSetViewsData is not
     * called.
     */
    public BaseItem(D mData) {
        this.mData = mData;
    }

    /**
     * Create a {@link BaseViewHolder} by item's view type.
     */
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A layout id of zero or below is rejected with RvAdapterException before inflation is
        // attempted.
        if (getLayoutId(viewType) <= 0)
            throw new RvAdapterException("This Layout Id is invalid.");
        // Inflated with attachToRoot false, so the RecyclerView keeps control of adding the view
        // to its parent.
        return new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType),
                        parent,
                        false));
    }

    /**
     * Each bind replaces mHolder, so a recycled holder may later back a different item; the
     * helpers always use the holder from the latest bind.
     */
    public final void onBindViewHolder(BaseViewHolder holder, int pos, int viewType) {
        mHolder = holder;
        // Bind this item's own views.
        ButterKnife.bind(this, holder.getItemView());
        // Runs before the null-data check, so views are reset on every bind, even when there is no
        // data to show.
        onReleaseViews(holder, pos, viewType);
        if (mData == null) {
            Logger.e("This data is empty.");
            return;
        }
        // Reached only when mData is non-null.
        onSetViewsData(holder, pos, viewType);
    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        this.mData = data;
    }

    public BaseViewHolder getHolder() {
        return mHolder;
    }

    /**
     * Returns null until the item has been bound.
     */
    public View getItemView() {
        return mHolder != null ? mHolder.itemView : null;
    }

    /**
     * Returns null until the first onBindViewHolder call stores a holder.
     */
    public Context getContext() {
        if (getHolder() == null) return null;
        return getHolder().getContext();
    }

    /**
     * Builds a router for the given path from this item's current context, with the action taken
     * from the app-wide router info in AppCenter.
     */
    public Router.Builder Router(@NonNull String path) {
        return new Router.Builder(this.getContext(), path)
                .setAction(AppCenter.Companion.getRouterInfo().getRouterAction());
    }

    public String getString(@StringRes int stringId) {
        if (getContext() == null) return null;
        return getContext().getString(stringId);
    }

    /**
     * The args fill the format placeholders of the string resource, as in Context.getString(int,
     * Object...).
     */
    public String getString(@StringRes int stringId, Object... args) {
        if (getContext() == null) return null;
        return getContext().getString(stringId, args);
    }

    public String[] getStringArray(@ArrayRes int arrayId) {
        if (getContext() == null) return null;
        return getContext().getResources().getStringArray(arrayId);
    }

    public String getIcon(@StringRes int iconId) {
        if (getContext() == null) return null;
        return getContext().getString(iconId);
    }

    public int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public Drawable getDrawable(@DrawableRes int drawableId) {
        return ContextCompat.getDrawable(getContext(), drawableId);
    }

    public Resources getResources() {
        if (getContext() == null) return null;
        return getContext().getResources();
    }

    public void showToastShort(@StringRes int stringId) {
        showToastShort(getString(stringId));
    }

    /**
     * Posting to the item view's queue shows the toast on that view's thread after its pending
     * work, using the library-wide context rather than the item's context.
     */
    public void showToastShort(final CharSequence text) {
        Logger.i(this.getClass().getSimpleName() + " The toast context: " + text);
        getHolder().getItemView().post(new Runnable() {
            @Override public void run() {
                CenterToast.Companion
                        .make(BaseLibrary.getInstance().getContext())
                        .setText(text)
                        .setDuration(0)
                        .build()
                        .show();
            }
        });
    }

    /**
     * No-op by default; subclasses can override it to free what they hold.
     */
    public void releaseResource() {

    }

    /**
     * Get layoutId.
     *
     * @param viewType View type.
     * @return LayoutId.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * get viewType.
     *
     * @return viewType Id.
     */
    public abstract int getViewType();

    /**
     * You better release each view which not be used in activity.
     *
     * @param holder {@link BaseViewHolder} by viewType.
     * @param pos position.
     * @param viewType viewType.
     */
    public abstract void onReleaseViews(BaseViewHolder holder, int pos, int viewType);

    /**
     * You can init your views and set data.
     *
     * @param holder {@link BaseViewHolder} by viewType.
     * @param pos position.
     * @param viewType viewType.
     */
    public abstract void onSetViewsData(BaseViewHolder holder, int pos, int viewType);
}
