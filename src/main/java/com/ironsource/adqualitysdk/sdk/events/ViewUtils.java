/*
 * Searches an Activity's view hierarchy for views of a given class that also pass optional
 * filters: an allowed id list, excluded class names and a class-name prefix. collectViews does a
 * depth-first walk of a ViewGroup's descendants, and every public search ends in it.
 * findViewsInActivity can first search from a specific view id, then climbs from the content view
 * to the top ViewGroup and searches from there. Other helpers find the root view, test on-screen
 * visibility and resolve the Activity behind a view.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {
    /**
     * A single static Rect reused by every isVisibleOnScreen call.
     */
    private static Rect tempRect = new Rect();

    /**
     * Returns the first matching view, found under viewId and then from the top of the tree, or
     * null.
     */
    public static <E extends View> E findFirstView(Activity activity, Class<E> cls, int viewId, List<String> excludes, String prefix) {
        List<E> views = new ArrayList();
        findViewsInActivity(activity, cls, viewId, prefix, true, false, null, excludes, views);
        return views.size() > 0 ? views.get(0) : null;
    }

    /**
     * Only descendants of v are tested, never v itself, and a null v or one that is not a
     * ViewGroup adds nothing. Children that do not match are always searched deeper. A matching
     * child is searched deeper only when recursiveDeep is set and oneInLine is not.
     */
    public static <E extends View> void collectViews(View v, Class<E> cls, String prefix, boolean oneInLine, boolean recursiveDeep, List<Integer> limitedIds, List<String> excludes, List<E> outParents) {
        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (matchesView(view, cls, prefix, limitedIds, excludes)) {
                    ((List) outParents).add(view);
                    if (oneInLine) {
                        return;
                    }
                    if (recursiveDeep) {
                        collectViews(view, cls, prefix, oneInLine, recursiveDeep, limitedIds, excludes, outParents);
                    }
                } else {
                    collectViews(view, cls, prefix, oneInLine, recursiveDeep, limitedIds, excludes, outParents);
                    if (outParents != null && outParents.size() > 0 && oneInLine) {
                        return;
                    }
                }
            }
        }
    }

    public static <E extends View> void collectViewsFromRoot(View rootView, Class<E> cls, boolean oneInLine, boolean recursiveDeep, List<Integer> limitedIds, List<String> excludes, List<E> outParents) {
        collectViews(rootView, cls, null, oneInLine, recursiveDeep, limitedIds, excludes, outParents);
    }

    public static View getContentView(Activity activity) {
        // 16908290 is android.R.id.content, the frame that holds the Activity's layout.
        return activity.findViewById(16908290);
    }

    /**
     * Climbs while the parent is a ViewGroup, then searches from that topmost ViewGroup, which
     * also covers views outside the content frame.
     */
    private static <E extends View> void collectViewsUpward(View v, Class<E> cls, String prefix, boolean oneInLine, boolean recursiveDeep, List<Integer> limitedIds, List<String> excludes, List<E> outParents) {
        View root = v;
        while (root.getParent() != null && (root.getParent() instanceof ViewGroup)) {
            root = (View) root.getParent();
        }
        collectViews(root, cls, prefix, oneInLine, recursiveDeep, limitedIds, excludes, outParents);
    }

    public static <E extends View> boolean matchesView(View view, Class<E> cls, String prefix, List<Integer> limitedIds, List<String> excludeClasses) {
        // All four tests must pass. A null or empty limitedIds allows any id, and a null view
        // fails at isInstance.
        return cls.isInstance(view) && (isNullOrEmpty(limitedIds) || limitedIds.contains(Integer.valueOf(view.getId()))) && !isExcludedView(excludeClasses, view) && (prefix == null || view.getClass().getName().startsWith(prefix));
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Passing -1 as viewId skips the id-specific search, so only the full-tree search runs.
     */
    public static <E extends View> void findViews(Activity activity, Class<E> cls, boolean recursiveDeep, List<Integer> limitedIds, List<String> excludeClasses, List<E> outParents) {
        findViewsInActivity(activity, cls, -1, null, false, recursiveDeep, limitedIds, excludeClasses, outParents);
    }

    public static <E extends View> void findViewsInActivity(Activity activity, Class<E> cls, int viewId, String prefix, boolean oneInLine, boolean recursiveDeep, List<Integer> limitedIds, List<String> excludeClasses, List<E> outParents) {
        if (viewId != -1) {
            View view = activity.findViewById(viewId);
            if (matchesView(view, cls, prefix, limitedIds, excludeClasses)) {
                ((List) outParents).add(view);
                if (oneInLine) {
                    return;
                }
            }
            // The view from findViewById may be null, and collectViews then adds nothing. When
            // oneInLine is not set, views found here can be added again by the full-tree search
            // below.
            collectViews(view, cls, prefix, oneInLine, recursiveDeep, limitedIds, excludeClasses, outParents);
            if (outParents.size() > 0 && oneInLine) {
                return;
            }
        }
        View contentView = activity.findViewById(16908290);
        if (contentView != null) {
            collectViewsUpward(contentView, cls, prefix, oneInLine, recursiveDeep, limitedIds, excludeClasses, outParents);
        }
    }

    public static boolean isVisibleOnScreen(View view) {
        // getGlobalVisibleRect overwrites the rectangle filled here, so the result is just whether
        // any part of the view is visible on screen.
        view.getHitRect(tempRect);
        return view.getGlobalVisibleRect(tempRect);
    }

    private static boolean isExcludedView(List<String> excludes, View view) {
        return excludes != null && excludes.contains(view.getClass().getName());
    }

    public static View getRootView(View v) {
        View parent = v;
        // Stops at the first parent that is not a View, so the highest View in the chain is
        // returned, or v itself when it has no parent.
        while (parent.getParent() != null && (parent.getParent() instanceof View)) {
            parent = (View) parent.getParent();
        }
        return parent;
    }

    /**
     * Because oneInLine is passed as true, at most one view is collected, and the search starts
     * from v's children.
     */
    public static <E extends View> E findFirstViewFrom(View v, Class<E> cls, boolean takeLeaf) {
        List<E> matchingViews = new ArrayList();
        collectViewsFromRoot(v, cls, true, takeLeaf, null, null, matchingViews);
        if (matchingViews.isEmpty()) {
            return null;
        }
        return matchingViews.get(0);
    }

    /**
     * Climbs to the content frame, or to the highest View, then unwraps ContextWrapper layers
     * until it reaches an Activity. If none is found, it tries the context of a content frame
     * below view, and returns null otherwise.
     */
    public static Activity getActivity(View view) {
        if (view != null) {
            View root = view;
            while (root.getId() != 16908290 && (root.getParent() instanceof View)) {
                root = (View) root.getParent();
            }
            Context context = root.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            View contentView = view.findViewById(16908290);
            if (contentView != null && (contentView.getContext() instanceof Activity)) {
                return (Activity) contentView.getContext();
            }
        }
        return null;
    }
}
