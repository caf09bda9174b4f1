/*
 * Bundles many unrelated callbacks, factories and helpers into one class, where the constructor
 * used decides both the kind code and the target object that every method later casts to its own
 * expected type. The roles are: reading a saved city, delaying menu hover actions, building data
 * loaders, making typefaces from font files or resources through temporary files, relaying WebView
 * messages, advancing a stored counter, and forwarding ad events. Only the menu and loader factory
 * methods branch on kind; the rest assume the matching target. A method called on an instance
 * built for another role fails on its cast.
 */
package weatherwidget

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.m2_2
import androidx.appcompat.widget.n1_2
import androidx.fragment.app.r0_2
import androidx.work.impl.WorkDatabase

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

import k2.t_2

import ng.g0_2

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.json.JSONException

import v3.b0_2
import v3.e0_2
import v3.f0_2
import v3.w_2
import v3.x_2

/**
 * The kind code selects branches in d, b and m, and each method casts target to the type it needs,
 * so a method whose expected type differs from the stored target throws on the cast.
 */
open class WidgetHolder(
    @JvmField var target: Any?,
    @JvmField var kind: Int
) : n1_2, m2_2, m.m_2, WebMessageListenerBoundaryInterface, x_2, v3.a_2, v3.c_2, e0_2,
    MediaViewListener, PAGInterstitialAdInteractionListener {

    /**
     * Mode 0 is private mode; getCity is the method that reads target as these preferences.
     */
    constructor(context: Context) : this(
        target = context.getSharedPreferences("widgets_prefs", 0),
        kind = 23
    )

    /**
     * Returns the stored "city" value, or "Islamabad" when no value is saved; the elvis only turns
     * a null result into an empty string.
     */
    fun getCity(): String {
        val sharedPref = target as SharedPreferences
        return sharedPref.getString("city", "Islamabad") ?: ""
    }

    constructor(glide: com.bumptech.glide.d_2) : this(
        target = glide,
        kind = 6
    )

    /**
     * The target comes from initialTarget; for example, kind 7 gets the ConcurrentHashMap that
     * createTypeface records handles in.
     */
    constructor(kind: Int) : this(
        target = initialTarget(kind),
        kind = kind
    )

    constructor(holder: t7.h_2) : this(
        target = holder,
        kind = 29
    )

    /**
     * Kind 22 starts with a null target, so any method that casts target to a non-null type
     * throws.
     */
    constructor() : this(22)

    /**
     * On API 31 and above the clip data and flags go to k0.c_2, and below that to k0.e_2; both are
     * stored as target with kind 8.
     */
    constructor(clipData: ClipData, flags: Int) : this(
        target = if (Build.VERSION.SDK_INT >= 31) {
            k0.c_2(clipData, flags)
        } else {
            k0.e_2(clipData, flags)
        },
        kind = 8
    )

    /**
     * Reports InputStream as the produced type, which matches f returning a ByteArrayInputStream.
     */
    final override fun a(): Class<*> {
        return InputStream::class.java
    }

    /**
     * Schedules hover handling: it cancels everything pending, finds the entry whose b is child,
     * and posts an action 200 ms later; if child is at index 2 of a 3-entry list, next is 3, so
     * submenu stays null.
     */
    final override fun c(child: m.o_2?, item: m.q_2?) {
        val current = target as m.i_2
        val delay = 200
        val handler = current.i
        val args = current.k

        // A null token removes every pending callback and message, so at most one delayed hover
        // action stays queued.
        handler.removeCallbacksAndMessages(null)
        val index = args.indexOfFirst { (it as m.h_2).b === child }
        if (index == -1) {
            return
        }

        var submenu: m.h_2? = null
        val next = index + 1
        if (next < args.size) {
            submenu = args.get(next) as m.h_2
        }

        // Post the runnable
        val delayTime = SystemClock.uptimeMillis() + delay.toLong()
        // Using child as the token lets n cancel exactly this posting.
        current.i.postAtTime(
            m.g_2(this, submenu, item, child, 0),
            child,
            delayTime
        )
    }

    /**
     * Cancels only the delayed action that c posted with this child as its token.
     */
    final override fun n(child: m.o_2?, args: MenuItem?) {
        val current = target as m.i_2
        current.i.removeCallbacksAndMessages(child)
    }

    /**
     * Only kind 4 handles the click, passing it through the ActionMenuView listener C to the
     * toolbar's I; every other kind returns false.
     */
    final override fun d(child: m.o_2?, args: MenuItem?): Boolean {
        var result = false

        when (kind) {
            4 -> {
                val current = target as ActionMenuView
                if (current.C != null) {
                    val listener = current.C as ed.c_2
                    result = (listener.c as Toolbar).I.a(args)
                }
            }
        }

        return result
    }

    /**
     * Kind 4 forwards to the optional callback x. Other kinds treat target as a Toolbar and call
     * s(child) on every provider in I.b, unless presenter v exists and its m() returns true.
     */
    final override fun b(child: m.o_2?) {
        when (kind) {
            4 -> {
                val model = target as ActionMenuView
                val callback = model.x
                if (callback != null) {
                    callback.b(child)
                }
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.b.v
                if (!(presenter != null && presenter.m())) {
                    for (provider in toolbar.I.b) {
                        (provider as r0_2).a.s(child)
                    }
                }
            }
        }
    }

    final override fun o(child: AssetManager?, args: String?): com.bumptech.glide.load.data.k_2 {
        return com.bumptech.glide.load.data.k_2(child, args, 0)
    }

    /**
     * ByteArrayInputStream reads the given array in place and throws on a null array.
     */
    final override fun f(child: ByteArray?): Any {
        return ByteArrayInputStream(child)
    }

    /**
     * Needs target to be a ContentResolver; the Uri is passed through with tag 0.
     */
    final override fun g(child: Uri?): com.bumptech.glide.load.data.e_2 {
        val hl = target as ContentResolver
        return com.bumptech.glide.load.data.a_2(hl, child, 0)
    }

    /**
     * Advertises listener support and ArrayBuffer payloads, which is the type 1 branch handled in
     * onPostMessage.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    /**
     * Picks the family entry closest to style, builds and caches its typeface, then reads the
     * native handle by reflection and maps it to family in target, which must be a
     * ConcurrentHashMap (kind 7); it returns null when the family has no entries.
     */
    open fun createTypeface(
        context: Context?,
        family: b0.f_2,
        resources: Resources?,
        style: Int
    ): Typeface? {
        val args = family.a
        val comparator = ed.c_2(this, 4)
        val dest = findBestMatch(args, style, comparator) as b0.g_2?
        val l = dest
        if (l == null) return null

        val typeface = c0.j_2.a.createFromResources(context, resources, l.f, l.a, style)
        if (typeface != null) {
            // The cache key is built from resources, the entry's f and a, a zero, and style.
            val key = c0.j_2.b(resources, l.f, l.a, 0, style)
            c0.j_2.b.put(key, typeface)
        }

        var nativeFont = 0L
        try {
            if (typeface != null) {
                // If the field is missing or inaccessible, the catch blocks log it and nativeFont
                // stays 0, so the family is not recorded.
                val varBorder = Typeface::class.java.getDeclaredField("native_instance")
                varBorder.setAccessible(true)
                nativeFont = (varBorder.get(typeface) as Number).toLong()
            }
        } catch (ex: NoSuchFieldException) {
            android.util.Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", ex)
        } catch (ex: IllegalAccessException) {
            android.util.Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", ex)
        }

        if (nativeFont != 0L) {
            val hm = target as ConcurrentHashMap<Any, Any>
            hm.put(nativeFont, family)
        }

        return typeface
    }

    /**
     * Kind 17 wraps an AssetManager with this as the opener, kind 19 needs a non-null factory for
     * its Uri to AssetFileDescriptor loader, kind 20 wraps this, and any other kind expects a
     * g3.c_2 target, which kind 21 supplies.
     */
    final override fun m(factory: b0_2?): w_2 {
        return when (kind) {
            17 -> v3.b_2(
                target as AssetManager,
                this
            )
            19 -> v3.l_2(
                target as Resources,
                factory!!.b(Uri::class.java, AssetFileDescriptor::class.java)
            )
            20 -> f0_2(
                this
            )
            else -> w3.a_2(
                target as g3.c_2
            )
        }
    }

    /**
     * Create a typeface object given a family and resource.
     */
    open fun createFromFontFiles(
        context: Context?,
        files: Array<h0.i_2>,
        style: Int
    ): Typeface? {
        val nearestFont: h0.i_2?
        var stream: InputStream? = null
        // An empty array returns null before any stream is opened.
        if (files.size < 1) {
            return null
        }
        nearestFont = pickBestFont(style, files)
        try {
            // Context must be non-null; the chosen entry's a is the Uri that is opened through the
            // content resolver.
            stream = context!!.contentResolver.openInputStream(nearestFont!!.a)
            return createFromStream(context, stream)
        } catch (e: IOException) {
            return null
        } finally {
            // Runs on every path, including when openInputStream threw and stream is still null.
            g0_2.s(stream)
        }
    }

    /**
     * Uses the same weight and italic scoring as createTypeface, with g3.c_2 as the extractor.
     */
    open fun pickBestFont(l: Int, files: Array<h0.i_2>): h0.i_2? {
        return findBestMatch(files, l, g3.c_2(this, 5)) as h0.i_2?
    }

    /**
     * Create a typeface object given a family and resource.
     */
    open fun createFromStream(
        context: Context?,
        s: InputStream?
    ): Typeface? {
        // The stream is copied into a temporary file from g0_2.O; no file, a failed copy or a
        // RuntimeException all give null, and the finally block deletes the file on every path
        // after it is obtained.
        val file: File? = g0_2.O(context)
        if (file == null) {
            return null
        }
        try {
            if (!g0_2.y(s, file)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    open fun createFromResources(
        context: Context?,
        res: Resources?,
        id: Int,
        path: String?,
        style: Int
    ): Typeface? {
        // Works like createFromStream, except g0_2.x fills the temporary file from resource id
        // instead of a stream.
        val tmpFile = g0_2.O(context)
        if (tmpFile == null) {
            return null
        }
        try {
            if (!g0_2.x(tmpFile, res, id)) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            tmpFile.delete()
        }
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        mWebView: WebView?,
        mMessage: InvocationHandler?,
        mSourceOrigin: Uri?,
        mIsMainFrame: Boolean,
        mReplyProxy: InvocationHandler?
    ) {
        // Adapts the raw message to the boundary interface and wraps each port, so the ports carry
        // over whatever payload type follows.
        val boundaryInterface = sh.a_2.e(
            WebMessageBoundaryInterface::class.java,
            mMessage
        ) as WebMessageBoundaryInterface
        val boundaryInterfacePorts = boundaryInterface.ports
        val messagePorts = arrayOfNulls<androidx.appcompat.widget.b0_2>(boundaryInterfacePorts.size)
        for (i in messagePorts.indices) {
            messagePorts[i] = androidx.appcompat.widget.b0_2(boundaryInterfacePorts[i])
        }

        var msg: j2.d_2? = null
        // When the check passes, payload type 0 gives a string, type 1 gives an array buffer, and
        // any other type leaves msg null, so the message is dropped.
        if (t_2.d.b()) {
            val messagePayloadBoundaryInterface = sh.a_2.e(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryInterface.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            when (messagePayloadBoundaryInterface.getType()) {
                0 -> msg = j2.d_2(messagePayloadBoundaryInterface.getAsString(), messagePorts)
                1 -> msg = j2.d_2(messagePayloadBoundaryInterface.getAsArrayBuffer(), messagePorts)
                else -> msg = null
            }
        } else {
            msg = j2.d_2(boundaryInterface.data, messagePorts)
        }

        // The reply proxy is only adapted, and target only notified, when a message was built.
        if (msg != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface =
                sh.a_2.e(
                    JsReplyProxyBoundaryInterface::class.java,
                    mReplyProxy
                ) as JsReplyProxyBoundaryInterface
            val proxyBoundaryInterface =
                replyProxy.getOrCreatePeer(k2.l_2(replyProxy, 0))
            val proxyPeer = proxyBoundaryInterface as k2.m_2
            (target as j2.k_2).onPostMessage(
                mWebView,
                msg,
                mSourceOrigin,
                mIsMainFrame,
                proxyPeer
            )
        }
    }

    /**
     * Returns the counter's previous value and stores the next one: nothing stored returns 0 and
     * writes 1, and stored 5 returns 5 and writes 6. c() runs first, n() only when the body
     * completes, and k() always runs in finally; the inner block on dao.a follows the same
     * pattern.
     */
    fun nextCounter(name: String): Int {
        val current = target as WorkDatabase
        current.c()
        try {
            val db = target as WorkDatabase
            val currentId = db.q().b(name)?.toInt() ?: 0
            // At Integer.MAX_VALUE the counter wraps to 0 instead of overflowing to a negative
            // value.
            val nextId = if (currentId == Integer.MAX_VALUE) 0 else (currentId + 1)
            val dao = db.q()
            val preference = t2.c_2(name, nextId)
            val roomDb = dao.a
            roomDb.b()
            roomDb.c()
            try {
                dao.b.y(preference)
                roomDb.n()
            } finally {
                roomDb.k()
            }
            db.n()
            return currentId
        } finally {
            val db = target as WorkDatabase
            db.k()
        }
    }

    // region PAGInterstitialAdInteractionListener

    override fun onAdClicked() {
        val u = target as w6.h_2
        if (u.g != null) {
            u.g.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val u = target as w6.h_2
        if (u.g != null) {
            u.g.onAdClosed()
        }
    }

    override fun onAdShowed() {
        val u = target as w6.h_2
        if (u.g != null) {
            // Opened is reported before the impression.
            u.g.onAdOpened()
            u.g.reportAdImpression()
        }
    }

    // endregion

    // region MediaViewListener

    override fun onComplete(mediaView: MediaView?) {
        // Target must be an l6.e_2; video completion is forwarded only when f is set.
        val adLifecycleListener = target as l6.e_2
        if (adLifecycleListener.f != null) {
            adLifecycleListener.f.onVideoComplete()
        }
    }

    /**
     * The fullscreen, pause, play and volume callbacks below do nothing.
     */
    override fun onEnterFullscreen(mediaView: MediaView?) {
    }

    override fun onExitFullscreen(mediaView: MediaView?) {
    }

    override fun onFullscreenBackground(mediaView: MediaView?) {
    }

    override fun onFullscreenForeground(mediaView: MediaView?) {
    }

    override fun onPause(mediaView: MediaView?) {
    }

    override fun onPlay(mediaView: MediaView?) {
    }

    override fun onVolumeChange(mediaView: MediaView?, volume: Float) {
    }

    // endregion

    companion object {

        // Initial target for the single-argument kind constructor
        private fun initialTarget(kind: Int): Any? {
            // Kind 7 gets a map, kind 21 gets g3.c_2(null), kinds 22, 27 and 28 get null, and kind
            // 16 and every other kind get an empty ArrayDeque.
            return when (kind) {
                7 -> ConcurrentHashMap<Any, Any>()
                16 -> ArrayDeque<Any>()
                21 -> g3.c_2(null as Any?)
                22, 27, 28 -> null
                else -> ArrayDeque<Any>()
            }
        }

        @JvmStatic
        fun toFahrenheit(celsius: Double): Double {
            // celsius is a Double, so 9 / 5 is not integer division; 25.0 gives 25*9=225,
            // 225/5=45, and 45+32=77.0, which is logged before being returned.
            val fahrenheit = celsius * 9 / 5 + 32
            Log.d("TEMP_PREF_TAG2", fahrenheit.toString())
            return fahrenheit
        }

        /**
         * Picks the entry whose weight and italic flag are closest to the requested style.
         */
        @JvmStatic
        fun findBestMatch(items: Array<out Any?>, style: Int, extractor: c0.o_2): Any? {
            // Bit 0 selects weight 700 instead of 400, and bit 1 requests italic. The score is
            // twice the weight gap plus 1 for an italic mismatch, and the lowest score wins. For
            // style 3, an upright 700 entry scores 1 and an italic 600 entry scores 200. Ties keep
            // the earlier entry because the comparison is strict, and an empty array returns null.
            val weight = if ((style and 1) == 0) 400 else 700
            val italic = (style and 2) != 0
            var best: Any? = null
            var bestScore = Int.MAX_VALUE
            for (item in items) {
                val score = Math.abs(extractor.q(item) - weight) * 2 +
                    (if (extractor.h(item) == italic) 0 else 1)
                if (best == null || bestScore > score) {
                    best = item
                    bestScore = score
                }
            }
            return best
        }
    }
}
