/*
 * Keeps named values in a chain of scopes, where each Scope owns its own HashMap from names to
 * values and links to a parent scope and a root scope. get2 reads by walking from a scope up
 * through its parents, and put writes to the nearest scope that already holds the name. Every name
 * goes through KeyNormalizer.normalize first, so two spellings that normalize alike are the same
 * entry. createDefaultScope builds one parentless scope filled with platform and library classes,
 * primitive types and integer constants, and decryptString produces their names from a char table
 * and key that the static initializer loads. Most methods also rewrite the static ints index and
 * counter and choose a branch by the parity of the value they compute.
 */
package com.ironsource.adqualitysdk.sdk.events;

import strings.StringConcat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Scope {

    /**
     * Shared by every instance and rewritten by most methods. It starts at 1, so the first
     * createDefaultScope call computes 1 + 17 = 18 unless another method has changed it first.
     */
    private static int index = 1;
    /**
     * Holds the previous step's value modulo 128, so it stays in 0..127 once set. It starts at the
     * int default of 0, which makes the first getRoot call compute 0 + 9 = 9.
     */
    private static int counter;
    /**
     * Filled once by the static initializer and only read after that. decryptString takes each
     * name from a slice of it, starting at an offset and running for a given length.
     */
    private static char[] decodeBuffer;
    /**
     * Multiplied by each char's position inside decryptString, so the same stored char decodes
     * differently at different positions within a name.
     */
    private static long decodeKey;
    /**
     * Owned by this scope alone. The constructors build a fresh HashMap rather than keep a
     * caller's map, and the keys are normalized names. A key that maps to null still counts as
     * defined, because put and get2 test containsKey and not the value.
     */
    private Map<String, Object> values;
    /**
     * Null marks the top of a chain. Both put and get2 stop walking when they reach it.
     */
    private Scope parent;
    /**
     * Set once at construction and never changed afterwards. getRoot returns it as stored.
     */
    private Scope root;

    static {
        // If anything in the table setup fails, the catch below rethrows the same throwable. Class
        // initialization then fails, and every later use of Scope fails with it.
        try {
            // This fixes the table at 2766 chars. Every offset plus length passed to decryptString
            // has to stay inside this range, or decoding that name throws
            // ArrayIndexOutOfBoundsException.
            char[] chars = new char[2766];
            // ISO-8859-1 maps each char of the source string to exactly one byte, so the byte
            // count equals the string length.
            byte[] bytes = "".getBytes("ISO-8859-1");
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            // asCharBuffer builds every char from two consecutive bytes in the buffer's default
            // big-endian order. A full read of 2766 chars needs 5532 bytes, and a shorter buffer
            // makes get throw BufferUnderflowException.
            byteBuffer.asCharBuffer().get(chars, 0, 2766);
            decodeBuffer = chars;
            // The key is assigned only after the table loads without error. If the load fails,
            // both statics are left unset and the class does not initialize.
            decodeKey = 5003739390856531220L;

        } catch (Throwable e) {
            // sneakyThrow returns nothing, because it always throws. Writing it as throw lets the
            // compiler treat the initializer path as finished without adding a checked-exception
            // declaration.
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike the other constructors, this one leaves root null instead of pointing it at this
     * scope. getRoot on such a scope returns null, and a child created through the one-argument
     * constructor copies that null from parent.root.
     */
    public Scope() {

        // Starts the scope with an empty map of its own.
        values = new HashMap<>();
        parent = null;
        root = null;
    }

    /**
     * Creates a child with no names of its own. It becomes a root only when parent is null, in
     * which case root is this scope.
     */
    public Scope(Scope parent) {
        // The new empty map is copied once more by the full constructor. Nothing else holds a
        // reference to it.
        this(new HashMap<>(), parent);
    }

    /**
     * Treats a scope as a root exactly when it has no parent. Passing a parent makes the new scope
     * share that parent's root.
     */
    public Scope(Map<String, Object> values, Scope parent) {
        // Passes parent == null as isRoot, so a call with a null parent ends up with root set to
        // this.
        this(values, parent, parent == null);
    }

    /**
     * isRoot lets a caller start a new root below an existing parent. Name lookups still climb
     * into that parent, but getRoot on the new scope and its descendants stops here.
     */
    public Scope(Map<String, Object> values, Scope parent, boolean isRoot) {
        // A null map is accepted and treated as empty.
        if (values != null) {
            // HashMap's copy constructor copies only the entries. Later puts or removals on the
            // caller's map do not show up in this scope, although the value objects themselves are
            // shared.
            this.values = new HashMap<>(values);
        } else {
            this.values = new HashMap<>();
        }

        // The parent is linked even when isRoot is true. A scope marked as root can therefore
        // still read and update names defined in its parent.
        this.parent = parent;
        // A missing parent forces root status whatever isRoot says, so root is never taken from a
        // null parent here.
        if (isRoot || parent == null) {
            this.root = this;
        } else {
            // Takes the parent's root without recomputing it. Every descendant of one root then
            // shares that same reference, and if the parent's root is null, so is this one.
            this.root = parent.root;
        }
    }

    // Builds a scope holding the classes and constants that scripts can refer to by name.
    public static Scope createDefaultScope() {

        // Built with the no-argument constructor, so it has no parent and its root field is null.
        // Every put below has nowhere to climb and stores its entry directly in this scope.
        Scope scope = new Scope();
        // In each call, the third argument to decryptString is the starting offset in
        // decodeBuffer, the second is the name length, and the first is the char key XORed into
        // every char. The resulting name is interned and then normalized inside put.
        scope.put(decryptString((char) (27695 - ExpandableListView.getPackedPositionChild(0L)), 6 - TextUtils.indexOf("", ""), TextUtils.indexOf("", "", 0) + 19).intern(), System.class);
        scope.put(decryptString((char) (41032 - Color.argb(0, 0, 0, 0)), 6 - (ViewConfiguration.getJumpTapTimeout() >> 16), 25 - KeyEvent.normalizeMetaState(0)).intern(), Object.class);
        scope.put(decryptString((char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())), KeyEvent.normalizeMetaState(0) + 5, TextUtils.lastIndexOf("", '0') + 32).intern(), Class.class);
        scope.put(decryptString((char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 4896), View.MeasureSpec.getSize(0) + 5, 36 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), Field.class);
        scope.put(decryptString((char) (ExpandableListView.getPackedPositionChild(0L) + 1), 6 - Color.red(0), ExpandableListView.getPackedPositionGroup(0L) + 41).intern(), String.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0', 0) + 1), Long.signum(SystemClock.elapsedRealtime()) + 11, 48 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)).intern(), CharSequence.class);
        scope.put(decryptString((char) (51706 - TextUtils.lastIndexOf("", '0', 0, 0)), Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 19, ExpandableListView.getPackedPositionType(0L) + 59).intern(), ByteArrayInputStream.class);
        scope.put(decryptString((char) TextUtils.indexOf("", "", 0), 15 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 79).intern(), GZIPInputStream.class);
        scope.put(decryptString((char) (26806 - (ViewConfiguration.getTapTimeout() >> 16)), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12, 94 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), StringWriter.class);
        scope.put(decryptString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 106).intern(), InputStreamReader.class);
        scope.put(decryptString((char) (65016 - View.getDefaultSize(0, 0)), (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 10, TextUtils.indexOf("", "", 0) + 123).intern(), JSONObject.class);
        scope.put(decryptString((char) (1 - Long.signum(android.os.Process.getElapsedCpuTime())), TextUtils.indexOf("", "", 0, 0) + 9, 133 - View.MeasureSpec.getSize(0)).intern(), JSONArray.class);
        // Registering a Class object makes the class itself the value, so code that resolves this
        // name gets the class and can reach its static members.
        scope.put(decryptString((char) Color.red(0), -16777207 - Color.rgb(0, 0, 0), 142 - Color.red(0)).intern(), TextUtils.class);
        scope.put(decryptString((char) (1 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1)), TextUtils.indexOf("", "") + 7, 151 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), Matcher.class);
        scope.put(decryptString((char) (33379 - TextUtils.getTrimmedLength("")), 7 - TextUtils.indexOf("", "", 0), (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1) + 157).intern(), Pattern.class);
        scope.put(decryptString((char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 6, 165 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), Boolean.class);
        scope.put(decryptString((char) (Long.signum(SystemClock.uptimeMillis()) - 1), (android.os.Process.myTid() >> 22) + 9, 172 - KeyEvent.getDeadChar(0, 0)).intern(), Character.class);
        scope.put(decryptString((char) TextUtils.indexOf("", "", 0, 0), 5 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1), (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1) + 181).intern(), Byte.class);
        scope.put(decryptString((char) (5965 - Long.signum(android.os.Process.getElapsedCpuTime())), 5 - View.MeasureSpec.getMode(0), (ViewConfiguration.getJumpTapTimeout() >> 16) + 185).intern(), Short.class);
        scope.put(decryptString((char) (1395 - KeyEvent.getDeadChar(0, 0)), TextUtils.getCapsMode("", 0, 0) + 7, -16777026 - Color.rgb(0, 0, 0)).intern(), Integer.class);
        scope.put(decryptString((char) TextUtils.getCapsMode("", 0, 0), 4 - TextUtils.getOffsetAfter("", 0), 197 - TextUtils.getCapsMode("", 0, 0)).intern(), Long.class);
        scope.put(decryptString((char) (1 - Long.signum(SystemClock.uptimeMillis())), 6 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), View.MeasureSpec.getMode(0) + 201).intern(), Float.class);
        scope.put(decryptString((char) (50833 - (ViewConfiguration.getPressedStateDuration() >> 16)), 6 - (ViewConfiguration.getFadingEdgeLength() >> 16), 205 - TextUtils.indexOf("", '0', 0)).intern(), Double.class);
        scope.put(decryptString((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.getTrimmedLength("") + 3, 212 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), URI.class);
        scope.put(decryptString((char) (ViewConfiguration.getWindowTouchSlop() >> 8), View.MeasureSpec.getMode(0) + 3, Long.signum(SystemClock.elapsedRealtime()) + 214).intern(), Uri.class);
        scope.put(decryptString((char) (ViewConfiguration.getScrollBarSize() >> 8), 3 - (ViewConfiguration.getTouchSlop() >> 8), (KeyEvent.getMaxKeyCode() >> 16) + 218).intern(), URL.class);
        scope.put(decryptString((char) View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.indexOf("", "") + 17, ExpandableListView.getPackedPositionGroup(0L) + 221).intern(), UrlQuerySanitizer.class);
        scope.put(decryptString((char) (ImageFormat.getBitsPerPixel(0) + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 9, 238 - Color.green(0)).intern(), VideoView.class);
        scope.put(decryptString((char) (45946 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)), (ViewConfiguration.getTouchSlop() >> 8) + 11, (ViewConfiguration.getJumpTapTimeout() >> 16) + 247).intern(), MediaPlayer.class);
        scope.put(decryptString((char) (-1 - MotionEvent.axisFromString("")), TextUtils.indexOf("", '0') + 8, TextUtils.getOffsetBefore("", 0) + 258).intern(), WebView.class);
        scope.put(decryptString((char) (Color.rgb(0, 0, 0) + 16777216), 11 - (ViewConfiguration.getWindowTouchSlop() >> 8), 265 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), FrameLayout.class);
        scope.put(decryptString((char) (Long.signum(SystemClock.elapsedRealtime()) - 1), MotionEvent.axisFromString("") + 12, (ViewConfiguration.getTouchSlop() >> 8) + 276).intern(), ImageButton.class);
        scope.put(decryptString((char) (MotionEvent.axisFromString("") + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 10, (android.os.Process.myPid() >> 22) + 287).intern(), URLDecoder.class);
        scope.put(decryptString((char) (31545 - TextUtils.lastIndexOf("", '0')), 8 - (byte) KeyEvent.getModifierMetaStateMask(), 297 - (android.os.Process.myTid() >> 22)).intern(), ViewGroup.class);
        scope.put(decryptString((char) (android.os.Process.myPid() >> 22), Color.red(0) + 9, (ViewConfiguration.getLongPressTimeout() >> 16) + 306).intern(), ImageView.class);
        scope.put(decryptString((char) (19831 - ExpandableListView.getPackedPositionGroup(0L)), (android.os.Process.myPid() >> 22) + 6, (ViewConfiguration.getTouchSlop() >> 8) + 315).intern(), Arrays.class);
        // Math, Arrays and Collections are utility classes, so their entries are only useful
        // through static members.
        scope.put(decryptString((char) (ExpandableListView.getPackedPositionChild(0L) + 36590), 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 321).intern(), Math.class);
        scope.put(decryptString((char) (android.os.Process.getGidForName("") + 1), 9 - View.resolveSize(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 325).intern(), ArrayList.class);
        scope.put(decryptString((char) (View.getDefaultSize(0, 0) + 54755), 4 - Drawable.resolveOpacity(0, 0), ExpandableListView.getPackedPositionType(0L) + 334).intern(), List.class);
        scope.put(decryptString((char) (Long.signum(SystemClock.elapsedRealtime()) + 24849), 6 - ImageFormat.getBitsPerPixel(0), 338 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), HashSet.class);
        scope.put(decryptString((char) TextUtils.getCapsMode("", 0, 0), 2 - TextUtils.lastIndexOf("", '0'), 345 - Color.argb(0, 0, 0, 0)).intern(), Set.class);
        scope.put(decryptString((char) KeyEvent.keyCodeFromString(""), View.MeasureSpec.getMode(0) + 7, 348 - View.MeasureSpec.getSize(0)).intern(), HashMap.class);
        scope.put(decryptString((char) (2103 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), 3 - TextUtils.indexOf("", "", 0, 0), 354 - TextUtils.lastIndexOf("", '0', 0)).intern(), Map.class);
        scope.put(decryptString((char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), 12 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), Color.rgb(0, 0, 0) + 16777574).intern(), WeakHashMap.class);
        scope.put(decryptString((char) (23944 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))), 13 - (ViewConfiguration.getFadingEdgeLength() >> 16), 369 - ExpandableListView.getPackedPositionGroup(0L)).intern(), WeakReference.class);
        scope.put(decryptString((char) (ExpandableListView.getPackedPositionChild(0L) + 4734), 17 - ExpandableListView.getPackedPositionType(0L), (byte) KeyEvent.getModifierMetaStateMask() + 383).intern(), ConcurrentHashMap.class);
        scope.put(decryptString((char) (56777 - Color.argb(0, 0, 0, 0)), android.os.Process.getGidForName("") + 7, TextUtils.indexOf("", '0', 0, 0) + 400).intern(), Intent.class);
        scope.put(decryptString((char) (ViewConfiguration.getFadingEdgeLength() >> 16), (ViewConfiguration.getTouchSlop() >> 8) + 6, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 405).intern(), Bundle.class);
        // URLDecoder.class is stored a second time, here under whatever name this table slice
        // yields. If that name normalizes to the same key as the earlier entry, put simply
        // overwrites it with the same class.
        scope.put(decryptString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), Long.signum(SystemClock.elapsedRealtime()) + 9, 287 - Drawable.resolveOpacity(0, 0)).intern(), URLDecoder.class);
        scope.put(decryptString((char) (View.getDefaultSize(0, 0) + 42973), 10 - TextUtils.indexOf("", '0', 0, 0), 411 - (android.os.Process.myPid() >> 22)).intern(), Collections.class);
        scope.put(decryptString((char) View.resolveSize(0, 0), 14 - TextUtils.indexOf("", '0', 0), 422 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), ExecutorService.class);
        scope.put(decryptString((char) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1) + 16, 437 - KeyEvent.getDeadChar(0, 0)).intern(), BroadcastReceiver.class);
        scope.put(decryptString((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), 13 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), View.resolveSize(0, 0) + 454).intern(), IntentFilter.class);
        scope.put(decryptString((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), 16 - (byte) KeyEvent.getModifierMetaStateMask(), 466 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), ParameterizedType.class);
        scope.put(decryptString((char) (android.os.Process.getGidForName("") + 1), 6 - Drawable.resolveOpacity(0, 0), Drawable.resolveOpacity(0, 0) + 483).intern(), Base64.class);
        scope.put(decryptString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), TextUtils.indexOf("", "") + 4, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 489).intern(), View.class);
        scope.put(decryptString((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10355), 11 - ExpandableListView.getPackedPositionType(0L), 492 - TextUtils.lastIndexOf("", '0', 0)).intern(), ClassLoader.class);
        scope.put(decryptString((char) View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 4, 504 - ExpandableListView.getPackedPositionGroup(0L)).intern(), Enum.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0', 0) + 1), 6 - View.MeasureSpec.getSize(0), 507 - TextUtils.lastIndexOf("", '0')).intern(), Number.class);
        scope.put(decryptString((char) ExpandableListView.getPackedPositionGroup(0L), (byte) KeyEvent.getModifierMetaStateMask() + 9, TextUtils.getOffsetAfter("", 0) + 514).intern(), Activity.class);
        scope.put(decryptString((char) (5581 - Long.signum(android.os.Process.getElapsedCpuTime())), 12 - KeyEvent.normalizeMetaState(0), 522 - Drawable.resolveOpacity(0, 0)).intern(), StringBuffer.class);
        scope.put(decryptString((char) (android.os.Process.myPid() >> 22), 14 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), KeyEvent.keyCodeFromString("") + 534).intern(), StringBuilder.class);
        scope.put(decryptString((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 43089), 6 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 547 - Drawable.resolveOpacity(0, 0)).intern(), Thread.class);
        scope.put(decryptString((char) (-1 - MotionEvent.axisFromString("")), (ViewConfiguration.getTapTimeout() >> 16) + 4, 553 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), Void.class);
        scope.put(decryptString((char) (61132 - Long.signum(SystemClock.uptimeMillis())), 4 - KeyEvent.getDeadChar(0, 0), 557 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), Type.class);
        // Classes from this package are registered the same way as the library ones, so code that
        // resolves names sees them exactly like platform types.
        scope.put(decryptString((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), 5 - ExpandableListView.getPackedPositionChild(0L), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 560).intern(), ClassMarkerDl.class);
        scope.put(decryptString((char) TextUtils.indexOf("", "", 0, 0), View.MeasureSpec.getMode(0) + 9, (ViewConfiguration.getEdgeSlop() >> 16) + 567).intern(), Reference.class);
        scope.put(decryptString((char) (View.resolveSize(0, 0) + 51684), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 11, 576 - TextUtils.getOffsetAfter("", 0)).intern(), AbstractList.class);
        scope.put(decryptString((char) (37693 - (KeyEvent.getMaxKeyCode() >> 16)), Long.signum(SystemClock.elapsedRealtime()) + 10, 588 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), AbstractMap.class);
        scope.put(decryptString((char) (ViewConfiguration.getLongPressTimeout() >> 16), 7 - ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getFadingEdgeLength() >> 16) + 599).intern(), Handler.class);
        scope.put(decryptString((char) ((android.os.Process.myTid() >> 22) + 38096), 13 - Color.blue(0), (ViewConfiguration.getJumpTapTimeout() >> 16) + 606).intern(), HandlerThread.class);
        scope.put(decryptString((char) ((TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1) + 56609), (android.os.Process.myPid() >> 22) + 3, (ViewConfiguration.getTouchSlop() >> 8) + 619).intern(), Log.class);
        scope.put(decryptString((char) (30346 - TextUtils.indexOf("", "")), 11 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), android.os.Process.getGidForName("") + 623).intern(), SurfaceView.class);
        scope.put(decryptString((char) (21982 - View.resolveSize(0, 0)), 11 - TextUtils.getOffsetBefore("", 0), 632 - TextUtils.indexOf("", '0')).intern(), TextureView.class);
        scope.put(decryptString((char) (53732 - TextUtils.indexOf("", "", 0)), 16 - Long.signum(android.os.Process.getElapsedCpuTime()), (ViewConfiguration.getWindowTouchSlop() >> 8) + 644).intern(), GestureDetector.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", "", 0) + 28535), Color.alpha(0) + 23, -16776557 - Color.rgb(0, 0, 0)).intern(), GestureDetector.SimpleOnGestureListener.class);
        scope.put(decryptString((char) TextUtils.getTrimmedLength(""), (android.os.Process.myPid() >> 22) + 7, 682 - Gravity.getAbsoluteGravity(0, 0)).intern(), Context.class);
        scope.put(decryptString((char) (49025 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), Drawable.resolveOpacity(0, 0) + 15, 689 - Drawable.resolveOpacity(0, 0)).intern(), WebChromeClient.class);
        scope.put(decryptString((char) (ViewConfiguration.getTapTimeout() >> 16), 7 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1), TextUtils.getOffsetBefore("", 0) + 704).intern(), Dialog.class);
        scope.put(decryptString((char) Drawable.resolveOpacity(0, 0), 8 - KeyEvent.getDeadChar(0, 0), 711 - Long.signum(SystemClock.elapsedRealtime())).intern(), Fragment.class);
        scope.put(decryptString((char) (7787 - (ViewConfiguration.getTapTimeout() >> 16)), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 13, Color.blue(0) + 718).intern(), DialogFragment.class);
        scope.put(decryptString((char) (ViewConfiguration.getEdgeSlop() >> 16), View.MeasureSpec.getMode(0) + 11, 732 - View.resolveSize(0, 0)).intern(), Application.class);
        scope.put(decryptString((char) ExpandableListView.getPackedPositionType(0L), (KeyEvent.getMaxKeyCode() >> 16) + 9, KeyEvent.normalizeMetaState(0) + 743).intern(), Resources.class);
        scope.put(decryptString((char) (-1 - MotionEvent.axisFromString("")), 12 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), ExpandableListView.getPackedPositionChild(0L) + 753).intern(), IntentSender.class);
        scope.put(decryptString((char) (6164 - TextUtils.getOffsetAfter("", 0)), 3 - (byte) KeyEvent.getModifierMetaStateMask(), 764 - Color.green(0)).intern(), Pair.class);
        scope.put(decryptString((char) ((android.os.Process.myPid() >> 22) + 28502), (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1) + 10, AndroidCharacter.getMirror('0') + 720).intern(), LinkedList.class);
        scope.put(decryptString((char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 33238), 11 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), KeyEvent.keyCodeFromString("") + 778).intern(), MotionEvent.class);
        scope.put(decryptString((char) (1 - Long.signum(SystemClock.elapsedRealtime())), Gravity.getAbsoluteGravity(0, 0) + 8, 789 - (android.os.Process.myPid() >> 22)).intern(), Modifier.class);
        scope.put(decryptString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)), 14 - Long.signum(android.os.Process.getElapsedCpuTime()), 797 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), AtomicBoolean.class);
        scope.put(decryptString((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 20507), View.MeasureSpec.getSize(0) + 6, 810 - ExpandableListView.getPackedPositionType(0L)).intern(), Window.class);
        scope.put(decryptString((char) ((AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 29401), 11 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 816 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), AdapterView.class);
        scope.put(decryptString((char) (30074 - View.resolveSizeAndState(0, 0, 0)), ExpandableListView.getPackedPositionChild(0L) + 8, 826 - ImageFormat.getBitsPerPixel(0)).intern(), Adapter.class);
        scope.put(decryptString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)), 10 - TextUtils.getCapsMode("", 0, 0), 834 - TextUtils.indexOf("", "", 0, 0)).intern(), ScrollView.class);
        scope.put(decryptString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), View.MeasureSpec.getMode(0) + 8, (ViewConfiguration.getPressedStateDuration() >> 16) + 844).intern(), TextView.class);
        scope.put(decryptString((char) (26373 - (ViewConfiguration.getPressedStateDuration() >> 16)), Color.rgb(0, 0, 0) + 16777222, (ViewConfiguration.getFadingEdgeLength() >> 16) + 852).intern(), Button.class);
        scope.put(decryptString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12, 858 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), LinearLayout.class);
        scope.put(decryptString((char) View.getDefaultSize(0, 0), 14 - View.resolveSizeAndState(0, 0, 0), 870 - Drawable.resolveOpacity(0, 0)).intern(), RelativeLayout.class);
        scope.put(decryptString((char) (33962 - AndroidCharacter.getMirror('0')), 15 - Color.green(0), android.os.Process.getGidForName("") + 885).intern(), View.OnClickListener.class);
        scope.put(decryptString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), View.MeasureSpec.getSize(0) + 22, 899 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), View.OnLayoutChangeListener.class);
        scope.put(decryptString((char) (41388 - Color.red(0)), android.os.Process.getGidForName("") + 16, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 921).intern(), KeyguardManager.class);
        scope.put(decryptString((char) (-1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))), (ViewConfiguration.getLongPressTimeout() >> 16) + 15, ExpandableListView.getPackedPositionChild(0L) + 937).intern(), AtomicReference.class);
        scope.put(decryptString((char) (View.resolveSize(0, 0) + 30002), 17 - View.combineMeasuredStates(0, 0), 951 - KeyEvent.keyCodeFromString("")).intern(), PreferenceManager.class);
        scope.put(decryptString((char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 10087), 9 - Long.signum(android.os.Process.getElapsedCpuTime()), View.MeasureSpec.getSize(0) + 968).intern(), Executor.class);
        scope.put(decryptString((char) (13208 - TextUtils.getOffsetBefore("", 0)), Long.signum(SystemClock.uptimeMillis()) + 17, 975 - TextUtils.indexOf("", '0')).intern(), ClassMarkerHa.class);
        scope.put(decryptString((char) (30983 - (ViewConfiguration.getEdgeSlop() >> 16)), 5 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 994 - TextUtils.indexOf("", "")).intern(), Proxy.class);
        scope.put(decryptString((char) (-16777216 - Color.rgb(0, 0, 0)), 17 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), 999 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), SharedPreferences.class);
        scope.put(decryptString((char) TextUtils.indexOf("", "", 0, 0), 14 - Long.signum(SystemClock.uptimeMillis()), Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1015).intern(), ClassMarkerDe.class);
        scope.put(decryptString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (ViewConfiguration.getLongPressTimeout() >> 16) + 13, 1028 - TextUtils.indexOf("", '0')).intern(), WebViewClient.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0', 0) + 1), 21 - TextUtils.indexOf("", '0'), 1041 - ImageFormat.getBitsPerPixel(0)).intern(), ClassMarkerHg.class);
        scope.put(decryptString((char) ((android.os.Process.myPid() >> 22) + 19896), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24, 1063 - TextUtils.lastIndexOf("", '0')).intern(), ClassMarkerHe.class);
        scope.put(decryptString((char) (Drawable.resolveOpacity(0, 0) + 55364), 14 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1088 - TextUtils.indexOf("", "", 0)).intern(), ClassMarkerDf.class);
        scope.put(decryptString((char) View.resolveSize(0, 0), 12 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 1102 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), ClassMarkerDb.class);
        scope.put(decryptString((char) ((AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) - 1), TextUtils.lastIndexOf("", '0', 0) + 12, (android.os.Process.myPid() >> 22) + 1114).intern(), ClassMarkerDd.class);
        scope.put(decryptString((char) (8649 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6, Long.signum(SystemClock.elapsedRealtime()) + 1124).intern(), Bitmap.class);
        // These entries store the powers of two from 1 to 2048 as boxed Integer values, not as
        // classes, so a lookup returns the number itself.
        scope.put(decryptString((char) (10985 - Color.blue(0)), 16 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), 1131 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), Integer.valueOf(1));
        scope.put(decryptString((char) (50095 - TextUtils.indexOf("", "", 0, 0)), 17 - Long.signum(SystemClock.elapsedRealtime()), 1147 - Long.signum(SystemClock.elapsedRealtime())).intern(), Integer.valueOf(2));
        scope.put(decryptString((char) View.MeasureSpec.getSize(0), 18 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 1162 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)).intern(), Integer.valueOf(4));
        scope.put(decryptString((char) (TextUtils.indexOf("", "") + 65239), 16 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), 1180 - Color.blue(0)).intern(), Integer.valueOf(8));
        scope.put(decryptString((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 39123), 14 - ExpandableListView.getPackedPositionType(0L), 1195 - (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1)).intern(), Integer.valueOf(16));
        scope.put(decryptString((char) (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), 21 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), 1210 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern(), Integer.valueOf(32));
        scope.put(decryptString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 17 - View.MeasureSpec.getMode(0), 1229 - TextUtils.lastIndexOf("", '0', 0)).intern(), Integer.valueOf(64));
        scope.put(decryptString((char) (ViewConfiguration.getEdgeSlop() >> 16), Color.rgb(0, 0, 0) + 16777234, android.os.Process.getGidForName("") + 1248).intern(), Integer.valueOf(128));
        scope.put(decryptString((char) View.getDefaultSize(0, 0), 15 - KeyEvent.keyCodeFromString(""), 1265 - Gravity.getAbsoluteGravity(0, 0)).intern(), Integer.valueOf(256));
        scope.put(decryptString((char) (11269 - View.resolveSizeAndState(0, 0, 0)), 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), TextUtils.indexOf("", "") + 1280).intern(), Integer.valueOf(512));
        scope.put(decryptString((char) (14360 - Long.signum(SystemClock.uptimeMillis())), KeyEvent.normalizeMetaState(0) + 17, Long.signum(SystemClock.uptimeMillis()) + 1297).intern(), Integer.valueOf(1024));
        scope.put(decryptString((char) View.MeasureSpec.getSize(0), TextUtils.getOffsetBefore("", 0) + 15, 1315 - KeyEvent.getDeadChar(0, 0)).intern(), Integer.valueOf(2048));
        // Primitive types are stored as their Class objects, boolean.class through void.class.
        // They differ from the boxed wrapper classes registered earlier under other names.
        scope.put(decryptString((char) (View.combineMeasuredStates(0, 0) + 19409), Color.red(0) + 7, 1330 - Color.red(0)).intern(), boolean.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", "", 0, 0) + 33839), 4 - Color.blue(0), 1338 - Long.signum(SystemClock.uptimeMillis())).intern(), char.class);
        scope.put(decryptString((char) (Drawable.resolveOpacity(0, 0) + 49319), ImageFormat.getBitsPerPixel(0) + 5, 1341 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), byte.class);
        scope.put(decryptString((char) Color.alpha(0), ExpandableListView.getPackedPositionChild(0L) + 6, KeyEvent.getDeadChar(0, 0) + 1345).intern(), short.class);
        scope.put(decryptString((char) View.MeasureSpec.getSize(0), 3 - View.MeasureSpec.makeMeasureSpec(0, 0), Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1351).intern(), int.class);
        scope.put(decryptString((char) KeyEvent.keyCodeFromString(""), (ViewConfiguration.getTapTimeout() >> 16) + 4, Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1354).intern(), long.class);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0', 0, 0) + 28549), 5 - View.MeasureSpec.getMode(0), View.MeasureSpec.getMode(0) + 1357).intern(), float.class);
        scope.put(decryptString((char) (ExpandableListView.getPackedPositionChild(0L) + 31829), 6 - (KeyEvent.getMaxKeyCode() >> 16), 1361 - ImageFormat.getBitsPerPixel(0)).intern(), double.class);
        scope.put(decryptString((char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 61324), 4 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1368).intern(), void.class);
        // Build.VERSION.SDK_INT is read once, when this scope is built, and stored as a boxed
        // Integer. That gives the running platform level a fixed value for this scope.
        scope.put(decryptString((char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), 20 - TextUtils.indexOf("", '0'), TextUtils.getCapsMode("", 0, 0) + 1372).intern(), Integer.valueOf(Build.VERSION.SDK_INT));
        // The boxed values 0, 4 and 8 are stored here, and then the values 0 through 12 under
        // separate names. Two names can therefore resolve to equal Integer values.
        scope.put(decryptString((char) (62851 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 12 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.getOffsetBefore("", 0) + 1393).intern(), Integer.valueOf(0));
        scope.put(decryptString((char) (28891 - Color.green(0)), 14 - KeyEvent.keyCodeFromString(""), Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1404).intern(), Integer.valueOf(4));
        scope.put(decryptString((char) (5960 - (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1)), 9 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", "") + 1419).intern(), Integer.valueOf(8));
        scope.put(decryptString((char) ((byte) KeyEvent.getModifierMetaStateMask() + 56450), Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 24, 1428 - ExpandableListView.getPackedPositionType(0L)).intern(), Integer.valueOf(0));
        scope.put(decryptString((char) (android.os.Process.myPid() >> 22), 21 - TextUtils.indexOf("", '0', 0, 0), 1452 - View.MeasureSpec.getMode(0)).intern(), Integer.valueOf(1));
        scope.put(decryptString((char) (21151 - ExpandableListView.getPackedPositionType(0L)), Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 23, 1474 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), Integer.valueOf(2));
        scope.put(decryptString((char) (30353 - TextUtils.getOffsetAfter("", 0)), 26 - Gravity.getAbsoluteGravity(0, 0), 1497 - TextUtils.indexOf("", '0', 0)).intern(), Integer.valueOf(3));
        scope.put(decryptString((char) (Color.alpha(0) + 11675), TextUtils.getTrimmedLength("") + 27, (ViewConfiguration.getJumpTapTimeout() >> 16) + 1524).intern(), Integer.valueOf(4));
        scope.put(decryptString((char) (9929 - Color.argb(0, 0, 0, 0)), 32 - ExpandableListView.getPackedPositionType(0L), android.os.Process.getGidForName("") + 1552).intern(), Integer.valueOf(5));
        scope.put(decryptString((char) (Drawable.resolveOpacity(0, 0) + 10205), 30 - ExpandableListView.getPackedPositionType(0L), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1583).intern(), Integer.valueOf(6));
        scope.put(decryptString((char) (50553 - Gravity.getAbsoluteGravity(0, 0)), TextUtils.getTrimmedLength("") + 30, View.resolveSizeAndState(0, 0, 0) + 1613).intern(), Integer.valueOf(7));
        scope.put(decryptString((char) (android.os.Process.myPid() >> 22), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26, 1643 - KeyEvent.getDeadChar(0, 0)).intern(), Integer.valueOf(8));
        scope.put(decryptString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)), View.MeasureSpec.makeMeasureSpec(0, 0) + 31, 1669 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), Integer.valueOf(9));
        scope.put(decryptString((char) (ImageFormat.getBitsPerPixel(0) + 1), android.os.Process.getGidForName("") + 31, 1700 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), Integer.valueOf(10));
        scope.put(decryptString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1) + 32, ImageFormat.getBitsPerPixel(0) + 1731).intern(), Integer.valueOf(11));
        scope.put(decryptString((char) View.MeasureSpec.getSize(0), TextUtils.indexOf("", '0') + 35, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1762).intern(), Integer.valueOf(12));
        // The remaining entries store the ScopeConstants fields as they are at this point. Any
        // later change to those static fields does not affect values already placed in the map.
        scope.put(decryptString((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 54058), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 20, Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 1796).intern(), ScopeConstants.CONSTANT_01);
        scope.put(decryptString((char) (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), (ViewConfiguration.getJumpTapTimeout() >> 16) + 14, Color.rgb(0, 0, 0) + 16779033).intern(), ScopeConstants.CONSTANT_02);
        scope.put(decryptString((char) (TextUtils.lastIndexOf("", '0', 0) + 1), Long.signum(android.os.Process.getElapsedCpuTime()) + 13, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1831).intern(), ScopeConstants.CONSTANT_03);
        scope.put(decryptString((char) (ViewConfiguration.getEdgeSlop() >> 16), Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 13, TextUtils.indexOf("", '0', 0) + 1846).intern(), ScopeConstants.CONSTANT_04);
        scope.put(decryptString((char) (KeyEvent.getDeadChar(0, 0) + 48038), 13 - (android.os.Process.myTid() >> 22), (android.os.Process.myTid() >> 22) + 1857).intern(), ScopeConstants.CONSTANT_05);
        scope.put(decryptString((char) ExpandableListView.getPackedPositionType(0L), View.MeasureSpec.getMode(0) + 17, 1870 - Color.alpha(0)).intern(), ScopeConstants.CONSTANT_06);
        scope.put(decryptString((char) TextUtils.getOffsetAfter("", 0), TextUtils.lastIndexOf("", '0', 0, 0) + 18, TextUtils.indexOf("", '0', 0, 0) + 1888).intern(), ScopeConstants.CONSTANT_07);
        scope.put(decryptString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), 27 - View.MeasureSpec.getSize(0), 1903 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), ScopeConstants.CONSTANT_08);
        scope.put(decryptString((char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)), Color.argb(0, 0, 0, 0) + 19, Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 1932).intern(), ScopeConstants.CONSTANT_09);
        scope.put(decryptString((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1) + 1950).intern(), ScopeConstants.CONSTANT_10);
        scope.put(decryptString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)), 18 - (ViewConfiguration.getPressedStateDuration() >> 16), Color.green(0) + 1972).intern(), ScopeConstants.CONSTANT_11);
        scope.put(decryptString((char) (10817 - TextUtils.getOffsetAfter("", 0)), 20 - View.MeasureSpec.getMode(0), 1989 - android.os.Process.getGidForName("")).intern(), ScopeConstants.CONSTANT_12);
        scope.put(decryptString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), android.os.Process.getGidForName("") + 22, 2010 - TextUtils.indexOf("", "")).intern(), ScopeConstants.CONSTANT_13);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0', 0, 0) + 56904), 25 - TextUtils.indexOf("", ""), TextUtils.indexOf("", "") + 2031).intern(), ScopeConstants.CONSTANT_14);
        scope.put(decryptString((char) (25424 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1)), 23 - KeyEvent.keyCodeFromString(""), View.combineMeasuredStates(0, 0) + 2056).intern(), ScopeConstants.CONSTANT_15);
        scope.put(decryptString((char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)), 38 - KeyEvent.normalizeMetaState(0), Long.signum(SystemClock.elapsedRealtime()) + 2078).intern(), ScopeConstants.CONSTANT_16);
        scope.put(decryptString((char) ExpandableListView.getPackedPositionGroup(0L), 19 - TextUtils.indexOf("", ""), 2117 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), ScopeConstants.CONSTANT_17);
        scope.put(decryptString((char) View.MeasureSpec.getSize(0), android.os.Process.getGidForName("") + 31, 2136 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), ScopeConstants.CONSTANT_18);
        scope.put(decryptString((char) (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1), 32 - TextUtils.getCapsMode("", 0, 0), 2166 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), ScopeConstants.CONSTANT_19);
        scope.put(decryptString((char) TextUtils.getCapsMode("", 0, 0), TextUtils.getOffsetBefore("", 0) + 19, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2198).intern(), ScopeConstants.CONSTANT_20);
        scope.put(decryptString((char) (54707 - (ViewConfiguration.getJumpTapTimeout() >> 16)), (ViewConfiguration.getJumpTapTimeout() >> 16) + 22, 2217 - View.combineMeasuredStates(0, 0)).intern(), ScopeConstants.CONSTANT_21);
        scope.put(decryptString((char) (Long.signum(SystemClock.uptimeMillis()) - 1), (ViewConfiguration.getTouchSlop() >> 8) + 23, (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 2239).intern(), ScopeConstants.CONSTANT_22);
        scope.put(decryptString((char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16802), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 27, 2262 - Color.green(0)).intern(), ScopeConstants.CONSTANT_23);
        scope.put(decryptString((char) (ViewConfiguration.getFadingEdgeLength() >> 16), TextUtils.indexOf("", '0') + 31, 2290 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), ScopeConstants.CONSTANT_24);
        scope.put(decryptString((char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 52394), 25 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), 2320 - Color.alpha(0)).intern(), ScopeConstants.CONSTANT_25);
        scope.put(decryptString((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 20060), 19 - (android.os.Process.myTid() >> 22), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2345).intern(), ScopeConstants.CONSTANT_26);
        scope.put(decryptString((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 14931), 26 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1) + 2364).intern(), ScopeConstants.CONSTANT_27);
        scope.put(decryptString((char) (65510 - Long.signum(SystemClock.uptimeMillis())), 24 - ExpandableListView.getPackedPositionGroup(0L), KeyEvent.keyCodeFromString("") + 2389).intern(), ScopeConstants.CONSTANT_28);
        scope.put(decryptString((char) ((AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) - 1), 22 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 2412).intern(), ScopeConstants.CONSTANT_29);
        scope.put(decryptString((char) (-1 - TextUtils.indexOf("", '0')), 24 - TextUtils.indexOf("", "", 0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2436).intern(), ScopeConstants.CONSTANT_30);
        scope.put(decryptString((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), TextUtils.lastIndexOf("", '0', 0, 0) + 28, 2461 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)).intern(), ScopeConstants.CONSTANT_31);
        scope.put(decryptString((char) (android.os.Process.getGidForName("") + 51925), 23 - (ViewConfiguration.getDoubleTapTimeout() >> 16), View.getDefaultSize(0, 0) + 2487).intern(), ScopeConstants.CONSTANT_32);
        scope.put(decryptString((char) (MotionEvent.axisFromString("") + 1), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 31, 2510 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), ScopeConstants.CONSTANT_33);
        scope.put(decryptString((char) (35860 - ExpandableListView.getPackedPositionGroup(0L)), 30 - View.MeasureSpec.getMode(0), (ViewConfiguration.getTapTimeout() >> 16) + 2542).intern(), ScopeConstants.CONSTANT_34);
        scope.put(decryptString((char) (KeyEvent.getMaxKeyCode() >> 16), android.os.Process.getGidForName("") + 22, 2571 - TextUtils.indexOf("", '0', 0)).intern(), ScopeConstants.CONSTANT_35);
        scope.put(decryptString((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), 21 - View.MeasureSpec.getSize(0), 2593 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern(), ScopeConstants.CONSTANT_36);
        scope.put(decryptString((char) (-1 - TextUtils.lastIndexOf("", '0')), 18 - View.MeasureSpec.getSize(0), 2614 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), ScopeConstants.CONSTANT_37);
        scope.put(decryptString((char) (ViewConfiguration.getLongPressTimeout() >> 16), Color.rgb(0, 0, 0) + 16777236, 2632 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), ScopeConstants.CONSTANT_38);
        scope.put(decryptString((char) (49412 - Long.signum(SystemClock.elapsedRealtime())), 24 - (ViewConfiguration.getTouchSlop() >> 8), 2653 - Long.signum(SystemClock.uptimeMillis())).intern(), ScopeConstants.CONSTANT_39);
        scope.put(decryptString((char) (Long.signum(SystemClock.uptimeMillis()) - 1), View.resolveSizeAndState(0, 0, 0) + 16, 2676 - TextUtils.indexOf("", "", 0)).intern(), ScopeConstants.CONSTANT_40);
        scope.put(decryptString((char) (55239 - TextUtils.lastIndexOf("", '0', 0, 0)), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 24, TextUtils.lastIndexOf("", '0', 0, 0) + 2693).intern(), ScopeConstants.CONSTANT_41);
        scope.put(decryptString((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 17857), Color.red(0) + 25, 2715 - android.os.Process.getGidForName("")).intern(), ScopeConstants.CONSTANT_42);
        scope.put(decryptString((char) (TextUtils.indexOf("", '0') + 45268), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 25, View.MeasureSpec.getSize(0) + 2741).intern(), ScopeConstants.CONSTANT_43);
        // Reads index and writes counter. For example, when index is still 1, state is 18 and
        // counter becomes 18, which is even, so the filled scope is returned.
        int state = index + 17;
        counter = state % 128;
        // Only an even state returns the scope. The statements after this if make up the odd path.
        if (state % 2 == 0) {
            return scope;
        }
        // Guard branch of the flattened control flow.
        Objects.requireNonNull(null);
        throw null;
    }

    // Decodes an entry of the packed string table.
    private static String decryptString(char key, int length, int offset) {


        // The write position lives in the static CipherState.position and is shared by all calls,
        // so the lock keeps two threads from moving it during the same decode.
        synchronized (CipherState.LOCK) {
            // The result length comes from the caller and does not depend on the table contents. A
            // length of zero leaves the loop body unrun and yields an empty string.
            char[] data = new char[length];
            // The shared position must be reset before every decode, because the previous call
            // leaves it at that call's length.
            CipherState.position = 0;
            while (CipherState.position < data.length) {
                // Each output char is the table char at offset + i, XORed with i * decodeKey and
                // then with key. Only the low 16 bits survive the cast to char, so the long
                // product may wrap freely. At i = 0 the product is 0, so the first char is just
                // the table char XORed with key. At i = 1 it also takes in the low 16 bits of
                // decodeKey.
                data[CipherState.position] = (char)((decodeBuffer[offset + CipherState.position] ^ (CipherState.position * decodeKey)) ^ key);
                ++CipherState.position;


            }
            // A new String is built from the decoded array. Callers intern it, so repeated decodes
            // of the same name share one instance.
            return new String(data);
        }
    }

    /**
     * Returns the stored root without walking the parents. The first call, with counter at 0,
     * gives state 9, sets index to 9, and takes the odd branch that returns root.
     */
    public final Scope getRoot() {
        // Reads counter and writes index. These two statics are unsynchronized, so concurrent
        // calls on any scopes share and overwrite them.
        int state = counter + 9;
        index = state % 128;
        // Only an odd state returns the field. The even path runs the statements that follow.
        if (state % 2 != 0) {
            return root;
        }
        // Guard branch of the flattened control flow.
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Defines each listed name in this scope with a null value. Once a name is in this map, a
     * later put from this scope or any descendant stops here and updates it, instead of creating
     * it further down.
     */
    public final void putKeys(List<String> keys) {
        // Both the counter update here and the one inside the branch are taken modulo 128, so
        // counter stays in 0..127.
        int state = index;
        // Writes counter before the null check, so even a call with null keys changes the shared
        // state.
        counter = (state + 79) % 128;
        // A null list does nothing. An empty list creates an iterator but defines no names.
        if (keys != null) {
            // The local state is used again for the branch choice just below, so it has to advance
            // before counter is stored.
            state += 87;
            counter = state % 128;
            Iterator<String> iterator;
            // With index at 1, state is 88, which is even, so the iterator comes from the else
            // branch.
            if (state % 2 != 0) {
                iterator = keys.iterator();
                // Guard branch of the flattened control flow: fails with ArithmeticException.
                int divisionByZero = 77 / 0;
            } else {
                iterator = keys.iterator();
            }
            // Duplicate names in the list are harmless, because each put to the same normalized
            // key keeps one entry with a null value.
            while (iterator.hasNext()) {
                // Reads index again on each pass, so the branch chosen can vary between elements
                // if index changes elsewhere.
                int next = index + 121;
                counter = next % 128;
                if (next % 2 == 0) {
                    // These keys are stored as given, without KeyNormalizer.normalize, unlike put
                    // and get2. A name that normalization would change will not be found by those
                    // methods.
                    this.values.put(iterator.next(), null);
                    continue;
                }
                // On an odd value the element is still stored before the throw. The map may
                // therefore hold some of the names when the call ends with an exception.
                this.values.put(iterator.next(), null);
                throw null;
            }
        }
    }

    /**
     * Returns the direct parent, which is null for a scope created without one.
     */
    public final Scope getParent() {
        // Reads index and writes counter. With index at 1, state is 88 and counter becomes 88.
        int state = index + 87;
        counter = state % 128;
        // The parent is read before the second counter step, so the value returned does not depend
        // on that step.
        Scope result = this.parent;
        // Continuing the example, 88 + 85 = 173 and index becomes 173 % 128 = 45. The next value
        // is odd, so the parent is returned.
        int next = counter + 85;
        index = next % 128;
        // Only an odd value returns the parent. The even path runs the statement after this if.
        if (next % 2 != 0) {
            return result;
        }
        // Guard branch of the flattened control flow.
        throw null;
    }

    // Updates the nearest scope that already defines the name, else defines it here.
    public final void put(String name, Object obj) {
        // Updates counter before the search, whether or not the name is found later.
        int state = index + 63;
        counter = state % 128;
        // The walk starts at this scope. A name defined both here and in an ancestor is updated
        // here, so the nearer definition shadows the farther one.
        Scope current = this;
        // Climbs one parent per pass until it finds a scope whose map holds the normalized name,
        // or until it runs out of parents.
        while (current != null) {
            // KeyNormalizer.normalize is called on every step of the walk. It has to return the
            // same key for the same name each time, or the test and the later store would use
            // different keys.
            if (!current.values.containsKey(KeyNormalizer.normalize(name))) {
                // The name is absent here, so the search moves one level up. A missing ancestor
                // simply ends the loop.
                current = current.parent;
                continue;
            }
            // Changes only counter and does not affect which scope receives the value.
            int next = index + 91;
            counter = next % 128;
            // For example, if the root defines x and a child calls put with x and 5, the root's
            // entry becomes 5 and the child's map stays unchanged. null is a valid value and keeps
            // the name defined.
            current.values.put(KeyNormalizer.normalize(name), obj);
            return;
        }
        // Reached only when no scope in the chain holds the name, so a new name is always defined
        // on the scope the call was made on and never on an ancestor.
        this.values.put(KeyNormalizer.normalize(name), obj);
    }

    // Looks the key up in this scope and then in its parents.
    public final Object get2(String key) {
        // The walk goes from this scope up through its parents. It never looks at descendants or
        // sibling scopes.
        Scope current;
        current = this;
        while (true) {
            // The walk reached past the top of the chain without finding the name, so the lookup
            // fails with an exception rather than returning null.
            if (current == null) {
                // The message is built from decoded text followed by the raw key the caller passed
                // in, not the normalized key.
                StringBuilder builder = new StringBuilder()
                        .append(decryptString((char) TextUtils.indexOf("", "", 0), 9 - TextUtils.getOffsetAfter("", 0), Color.red(0)).intern())
                        .append(key);
                // Adds a second decoded piece through StringConcat.appendAndBuild. Both pieces are
                // read from the start of the char table.
                String message = StringConcat.appendAndBuild(decryptString((char) (TextUtils.indexOf("", '0', 0, 0) + 1), 11 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), 9 - TextUtils.getCapsMode("", 0, 0)), builder);
                // An unchecked RuntimeException reaches the caller. A caller that wants to test
                // whether a name exists has to catch it.
                throw new RuntimeException(message);
            }
            // Reads counter and writes index once per level, so a deep chain moves the shared
            // state once for each scope visited.
            int state = counter + 45;
            index = state % 128;
            // Only an odd state performs the lookup at this level. The even path runs the
            // statements after this if.
            if (state % 2 != 0) {
                // Because the test is containsKey, a name defined with a null value, for example
                // through putKeys, is found here and returns null. The search does not continue to
                // the parents in that case.
                if (current.values.containsKey(KeyNormalizer.normalize(key))) {
                    // The first match wins, so a child's entry hides an ancestor's entry with the
                    // same normalized name.
                    return current.values.get(KeyNormalizer.normalize(key));
                }
                // Moves up one level. When this becomes null, the next pass ends in the exception
                // above.
                current = current.parent;
                // Writes counter from the index set at the start of this pass. This keeps both
                // statics moving as the walk goes on.
                int next = index + 15;
                counter = next % 128;
                continue;
            }
            // Guard branch of the flattened control flow.
            current.values.containsKey(KeyNormalizer.normalize(key));
            Objects.requireNonNull(null);
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type parameters are erased at run time, so this cast checks nothing and the
        // original throwable propagates unchanged, including checked exceptions, with no throws
        // clause needed at the call site.
        throw (T) thrown;
    }
}
