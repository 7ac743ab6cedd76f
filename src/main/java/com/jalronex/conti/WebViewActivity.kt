/*
 * Hosts one WebView page in an activity that also acts as its WebPageHost, styling the system bars
 * and wiring the chrome client, web client, JavaScript bridge and four activity-result launchers.
 * onCreate delegates to setupWindow, which sets the window flags, calls super.onCreate, inflates
 * the layout and finds the binding. It then configures the WebView and, on a fresh start only,
 * posts a HomeUrlLoader through the lazily built main handler. filePathCallback, resultPending and
 * photoUri are exposed as fields and hold the state of a pending file-chooser request; every
 * failure path shown answers the callback with null and clears it. Saved state carries WebView
 * history across recreation.
 */
package com.jalronex.conti

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.binding.WebPageBinding
import app.web.HomeUrlLoader
import app.web.ImagePickResultHandler
import app.web.MainHandlerFactory
import app.web.WebChromeClientImpl
import app.web.WebClientImpl

import bridge.AndroidJsBridge

import host.WebPageHost

import listener.RefreshListener

import logger.AppLogger

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebViewActivity : AppCompatActivity(), WebPageHost {

    lateinit var binding: ViewDataBinding
    /**
     * Created by MainHandlerFactory on first access to value; onCreate's delayed post and
     * onDestroy's cleanup both go through this same instance.
     */
    @JvmField val mainHandler = lazy(MainHandlerFactory())


    @JvmField val blankUrl = "about:blank"

    @JvmField
    var customView: View? = null
    @JvmField
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Pending WebView file-chooser answer; must receive exactly one onReceiveValue, after which it
     * is set to null.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    @JvmField
    var resultPending = false
    /**
     * Set by launchCamera to the FileProvider URI the camera app writes into, or null when that
     * output could not be set up.
     */
    @JvmField
    var photoUri: Uri? = null
    @JvmField
    var onBlankPage = false
    @JvmField
    var clearHistoryPending = false

    /**
     * Launchers are registered in property initializers so registration happens at construction,
     * before the activity starts, as registerForActivityResult requires; each gets its own
     * ImagePickResultHandler with a distinct int.
     */
    @JvmField val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultHandler(this, 0))

    @JvmField val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImagePickResultHandler(this, 1))

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultHandler(this, 2))

    @JvmField val reloadAction = HomeUrlLoader(this, 1)
    @JvmField val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImagePickResultHandler(this, 3))

    fun setupWindow(savedInstanceState: Bundle?) {
        with(window) {

            // The bar colours set below take effect only while the window draws its own bar
            // backgrounds and the translucent flags are cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = context.resources.getColor(R.color.white)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            navigationBarColor = context.resources.getColor(R.color.white)
            //状态栏字体及图标颜色
            var flags = decorView.systemUiVisibility
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar, and
            // LIGHT_STATUS_BAR gives dark icons that stay visible on the white bar.
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            //导航栏字体及图标颜色（低于26无效）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                if (AppLogger.isEnabled) AppLogger.log('w', "Use SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR SDK must bigger than 26!!!")
            }
            decorView.systemUiVisibility = flags


            // super.onCreate runs here, after the window flags are set and before setContentView,
            // so onCreate must not call it again.
            super.onCreate(savedInstanceState)

            //setContentView
            this@WebViewActivity.setContentView(R.layout.web_page)
            // 绑定 content 中已添加的视图
            val group = decorView.findViewById<ViewGroup>(android.R.id.content)
            val childCount = group.childCount
            // One child under content gets a binder for that single view; otherwise all children
            // are collected and passed as an array.
            binding = if (childCount == 1) {
                DataBindingUtil.sMapper.getDataBinder(group.getChildAt(childCount - 1))
            } else {
                val views = Array<View>(childCount) { i -> group.getChildAt(i) }
                DataBindingUtil.sMapper.getDataBinder(views)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait forces the bars to show and landscape hides them; any other orientation value
        // leaves the flags as they are.
        when (newConfig.orientation) {
            // 竖屏
            Configuration.ORIENTATION_PORTRAIT -> {
                window?.run {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                }
            }
            // 横屏
            Configuration.ORIENTATION_LANDSCAPE -> {
                window?.run {
                    clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Must come first, because binding is a lateinit that setupWindow assigns and everything
        // below casts it.
        setupWindow(savedInstanceState)

            (binding as WebPageBinding).run {

                //标题栏点击事件
                titleBar.setListener(RefreshListener(3, this@WebViewActivity))

                webView.run {
                    settings.run {
                        //自适应屏幕
                        useWideViewPort = true
                        loadWithOverviewMode = true

                        // 开启 DOM storage API 功能
                        javaScriptEnabled = true
                        domStorageEnabled = true

                        //缓存模式
                        cacheMode = WebSettings.LOAD_NO_CACHE

                        // 自动加载图片
                        loadsImagesAutomatically = true

                        // 禁止混合内容（http + https）
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

                        // 关闭 WebView 调试
                        WebView.setWebContentsDebuggingEnabled(false)
                    }

                    webChromeClient = WebChromeClientImpl(this@WebViewActivity)
                    webViewClient = WebClientImpl(this@WebViewActivity)
                    // Page scripts reach the AndroidJsBridge object through the global name
                    // android.
                    addJavascriptInterface(AndroidJsBridge(), "android")
                }

                // On recreation the home load is skipped so that the history restored in
                // onRestoreInstanceState is not replaced; the 300 ms delay lets the view settle
                // first.
                if (savedInstanceState == null) {
                    mainHandler.value.postDelayed(HomeUrlLoader(this@WebViewActivity, 0), 300)
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including a home loader that has not run
        // yet, so it cannot touch the destroyed activity.
        mainHandler.value.removeCallbacksAndMessages(null)
    }

    fun saveState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The superclass state is written first and the WebView's back/forward list is added to
        // the same bundle.
        saveState(outState)
        (binding as WebPageBinding).webView.saveState(outState)
    }

    override fun onBackPressed() {
        val webView = (binding as WebPageBinding).webView
        // Back steps through WebView history first and closes the activity only once no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        (binding as WebPageBinding).webView.restoreState(savedInstanceState)
    }

    // 启动相机
    fun launchCamera() {
        try {
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Checks that some activity can handle the capture intent; if none can, the pending
            // chooser is cancelled below.
            if (captureIntent.resolveActivity(packageManager) != null) {
                try {
                    // The file goes in the app-specific pictures directory, with a prefix built
                    // from a yyyyMMdd_HHmmss timestamp, a random part added by createTempFile, and
                    // a .jpg suffix.
                    val photoFile = File.createTempFile(
                        "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_",
                        ".jpg",
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                    // The authority must match the FileProvider declared for this package, or
                    // getUriForFile throws and the fallback branch runs.
                    photoUri = FileProvider.getUriForFile(
                        this,  photoFile, "$packageName.fileprovider"
                    )
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    // Both grants let the camera app read and write the content URI it was handed.
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    cameraLauncher.launch(captureIntent)
                } catch (e: Exception) {
                    val errorMsg = "Failed to specify output file, trying system default: ${e.message}"
                    if (AppLogger.isEnabled) AppLogger.log('e', errorMsg)
                    photoUri = null
                    // Without EXTRA_OUTPUT the camera app chooses where the result goes, and a
                    // null photoUri records that no file was prepared.
                    captureIntent.removeExtra(MediaStore.EXTRA_OUTPUT)
                    cameraLauncher.launch(captureIntent)
                }
            } else {
                // The WebView file chooser waits for exactly one onReceiveValue; null cancels it.
                // Clearing the callback stops a second delivery, and resultPending is reset on
                // every failure path.
                resultPending = false
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in launching repeats the same cancel sequence as the no-camera branch,
            // so the chooser is never left waiting.
            resultPending = false
            val errorMsg = "Failed to start camera: ${e.message}"
            if (AppLogger.isEnabled) AppLogger.log('e', errorMsg)
            Toast.makeText(this, "Failed to start camera: ${e.message}", Toast.LENGTH_LONG).show()
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN only, a tap outside the focused EditText drops focus and hides the
            // keyboard.
            currentFocus?.let { view ->
                if (view is EditText) {
                    val editRect = IntArray(2)
                    // Window coordinates are used so the box can be compared with the event's x
                    // and y. For example, a view at (40,600) that is 300 wide and 80 tall spans x
                    // 40..340 and y 600..680; a tap at y 700 falls outside.
                    view.getLocationInWindow(editRect)
                    val editTop = editRect[1]
                    val editBottom = editRect[1] + view.height
                    val editLeft = editRect[0]
                    val editRight = editRect[0] + view.width

                    // The comparisons are strict, so a tap exactly on an edge counts as outside.
                    if (!( ev.x > editLeft &&
                                ev.x < editRight &&
                                ev.y > editTop &&
                                ev.y < editBottom
                                )) {
                        view.clearFocus()
                        view.windowToken?.let { token ->
                            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
        }
        // An exception thrown during normal dispatch is caught and reported as unhandled by
        // returning false.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only request code 1001 is handled here. A grant relaunches the camera, while an
            // empty result, which comes from a cancelled request, counts as a denial.
            1001 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    launchCamera()
                } else {
                    // A denial cancels the pending chooser the same way as the camera failures,
                    // clearing resultPending, answering null and dropping the callback.
                    resultPending = false
                    Toast.makeText(
                        this,
                        "Camera permission required to take photos",
                        Toast.LENGTH_SHORT
                    ).show()
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }
}
