/*
 * Installs itself in initialize as the process-wide default uncaught-exception handler and keeps
 * the old handler so that each crash is passed on afterwards. On a crash it shows a toast from a
 * pooled thread and prints the trace. In non-debug builds it then uploads the trace text through
 * LogCenter. In debug builds it writes device info plus the trace to a timestamped file under
 * external storage.
 */
package com.qualerix.mobile.log.log

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.phone.PhoneCenter
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.AppUtils

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * 用于在APP中抓取异常，采用两套策略，Debug版本直接输出在本地外部存储中,Release版本上报服务器
 */


class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * Handler that was installed before this one; it stays null until initialize runs, and then no
     * crash is passed on.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Filled only in debug builds and written into the crash file as key=value lines.
     */
    private val infoMap = HashMap<String, String>()
    // 用于格式化日期,作为日志文件名的一部分
    private val formatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)

    private// 存放异常日志的文件夹路径
    val globalPath: String
        get() {
            val sdcardDir = Environment.getExternalStorageDirectory()
            return sdcardDir.absolutePath + File.separator + "qualerix" + File.separator
        }

    companion object {
        //单例CrashHandler实例
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashHandler()
        }
    }

    /**
     * 初始化CrashHandler, 将当前实例设置为系统默认的异常处理器
     */
    fun initialize() {
        // Saved before replacing it so uncaughtException can delegate to it afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)

    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        handleException(ex)
        // Gives the toast and the upload or file write one second to run before delegating.
        SystemClock.sleep(1000)

        mDefaultHandler?.uncaughtException(thread, ex)
    }

    private fun handleException(ex: Throwable?) {
        ex?:let { it ->
            return
        }
        // 异步提示崩溃信息
        ThreadPoolHelper.threadExecute(Runnable {
            // A pooled worker thread has no Looper, and Toast needs one; loop keeps the thread
            // serving it while the toast shows.
            Looper.prepare()
            //弹窗
            Toast.makeText(AppUtils.getApplicationContext(), AppCenter.info.vendorName + "开了一个小差 O(∩_∩)O~", Toast.LENGTH_LONG).show();
            Looper.loop();
        });
        ex!!.printStackTrace()

        /*是否Debug,正式情况下才上传服务器*/
        if (!AppCenter.info.debug) {
            // Non-debug builds only upload the trace; debug builds keep it in a local file
            // instead.
            uploadCrashInfo(ex)
        } else {
            /*收集设备参数信息 */
            collectDeviceInfo()
            /*保存日志文件*/
            saveCrashInfoFile(ex)
        }
    }

    /**
     * 收集设备参数信息
     */
    private fun collectDeviceInfo() {

        infoMap["AppInfo"] = AppCenter.info.toString()
        infoMap["PhoneInfo"] = PhoneCenter.info.toString()

    }

    /**
     * 上传异常log
     */
    private fun uploadCrashInfo(ex: Throwable) {
        LogCenter.instance.uploadCrashLog(content = ex2String(ex))
    }


    /**
     * 保存错误信息到文件中
     */
    private fun saveCrashInfoFile(ex: Throwable) {

        val sb = StringBuffer()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // Each entry starts on a new line with its time, ahead of the device info and trace.
        sb.append("\r\n" + time.format(Date()) + "\n")
        for ((key, value) in infoMap) {
            sb.append(key + "=" + value + "\n")
        }
        sb.append(ex2String(ex))
        val crashLog = sb.toString()
        try {
            // Write failures are only printed, so the crash still reaches the previous handler.
            writeFile(crashLog)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Walks the cause chain and prints each link's trace into one writer, whose text is returned.
     */
    private fun ex2String(exception: Throwable) =
            with(StringWriter()) {
                val writer = PrintWriter(this)
                exception.printStackTrace(writer)
                var cause: Throwable? = exception.cause
                while (cause != null) {
                    cause.printStackTrace(writer)
                    cause = cause.cause
                }

                writer.flush()
                writer.close()
                toString()
            }


    private fun writeFile(crashLog: String?): String {
        //文件命名规则
        val time = formatter.format(Date())
        // The name changes every second; because the stream opens in append mode, crashes within
        // the same second share one file.
        val fileName = "qualerix_crash_$time.log"

        val path = globalPath
        val dir = File(path)
        if(!dir.exists()){
            dir.mkdirs()
        }
        val fos = FileOutputStream(path+fileName,true)
        fos.write((crashLog as String).toByteArray())
        fos.flush()
        fos.close()
        return fileName
    }

}
