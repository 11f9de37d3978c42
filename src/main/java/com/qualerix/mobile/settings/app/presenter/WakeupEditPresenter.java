/*
 * Records a wakeup reply clip while the user long-presses and saves it as a 16 kHz mono 16-bit WAV
 * file under the app's files/wakeup directory. startRecordTask posts recordTask to a main-thread
 * handler. startRecord opens the microphone and hands reading to a pool thread running writeWav.
 * timeoutTask ends the clip after 10 seconds. The volatile isRecording flag is the only signal
 * between the UI thread and the writer: stopRecord clears it, waits up to two seconds for the
 * writer to patch the header, then either deletes the file or opens the result page.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.activity.WakeupEditActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 唤醒应答声音录制：长按开始录音（16k 单声道 16bit 的 wav 文件），松手后由页面按时长决定丢弃或完成，
 * 完成后跳到录制结果页；录满最长时长时自动完成
 */
public class WakeupEditPresenter extends QualerixActivityPresenter<WakeupEditActivity> {

    /**
     * wavHeader hard-codes the mono and 16-bit fields, so changing these constants means updating
     * the header as well.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    // 录音最长10秒
    private static final long MAX_RECORD_TIME = 10 * 1000;
    /**
     * Data cap at 2 bytes per mono sample: 16000 × 2 × 10000 / 1000 = 320000 bytes, exactly 10
     * seconds; the writer stops here even if the timeout has not fired.
     */
    private static final long MAX_RECORD_BYTES = SAMPLE_RATE * 2 * MAX_RECORD_TIME / 1000;
    private static final int WAV_HEADER_SIZE = 44;
    private static final int REQUEST_CODE_RECORD = 3000;

    /**
     * A main-looper handler, so recordTask and timeoutTask run on the UI thread and can be
     * cancelled with removeCallbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean havePermission;
    /**
     * Written on the UI thread and polled by the writer loop; volatile so the pool thread sees
     * stopRecord clearing it.
     */
    private volatile boolean isRecording;
    private Future<?> writeTask;
    private String fileName;
    private String filePath;

    public WakeupEditPresenter(WakeupEditActivity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Cancel the pending start and the timeout first so neither runs after teardown, then
        // discard any clip in progress.
        mHandler.removeCallbacks(recordTask);
        mHandler.removeCallbacks(timeoutTask);
        stopRecord(true);
        super.onDestroy();
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
    }

    /**
     * 长按后开始录音；没有录音权限时先申请权限，这次不录
     */
    public void startRecordTask() {
        // Without permission nothing is posted: permissions are requested and this press is
        // dropped, so the user must press again.
        if (!havePermission) {
            Logger.w("WakeupEditPresenter record permission is not granted");
            getActivity().showToastShort("请允许录音权限后再长按录制");
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_RECORD);
            return;
        }
        mHandler.post(recordTask);
        RKUTCenter.wakeupEditRecord(getActivity().getDeviceType());
    }

    /**
     * 松手太快：取消还未开始的录音，已开始的录音丢弃
     */
    public void removeRecordTask() {
        // Removing the posted start covers a quick release; stopRecord(true) then deletes the file
        // if recording had begun, and does nothing otherwise.
        mHandler.removeCallbacks(recordTask);
        stopRecord(true);
    }

    public void removeTimeoutTask() {
        mHandler.removeCallbacks(timeoutTask);
    }

    /**
     * 停止录音并写完文件
     *
     * @param isCancel true 丢弃这段录音，false 录音完成，跳到录制结果页
     */
    public void stopRecord(boolean isCancel) {
        // The timeout is cancelled even when not recording, so a stale timeout cannot finish a
        // later clip.
        mHandler.removeCallbacks(timeoutTask);
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            // Blocks the caller for up to two seconds; a timeout, interrupt or writer exception is
            // treated as a cancel, so a file whose header may not be written is removed.
            writeTask.get(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.e("WakeupEditPresenter wait record file failed " + e.getMessage());
            isCancel = true;
        }
        if (isCancel) {
            new File(filePath).delete();
            return;
        }
        if (isActivityBind()) {
            getActivity().routerToResult();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Skips when unbound or when a clip is already running, so repeated presses cannot open a
     * second AudioRecord.
     */
    private final Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            if (!isActivityBind() || isRecording) {
                return;
            }
            startRecord();
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.d("WakeupEditPresenter record reaches the max time");
            stopRecord(false);
            if (isActivityBind()) {
                getActivity().resetView();
            }
        }
    };

    private void startRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // Fallback is 16000 × 2 / 10 = 3200 bytes per read.
        if (bufferSize <= 0) {
            // 取不到时按100毫秒的数据量读取
            bufferSize = SAMPLE_RATE * 2 / 10;
        }
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        // startRecording throws on an uninitialized recorder, so release it here and show a toast
        // instead.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.e("WakeupEditPresenter AudioRecord init failed");
            audioRecord.release();
            getActivity().showToastShort("录音失败，请重试");
            return;
        }
        File dir = new File(getActivity().getFilesDir(), "wakeup");
        dir.mkdirs();
        fileName = System.currentTimeMillis() + ".wav";
        filePath = new File(dir, fileName).getAbsolutePath();

        // Recording and the flag are set before the writer is submitted, so its loop condition is
        // true on the first check.
        audioRecord.startRecording();
        isRecording = true;
        // Local copies give the writer this clip's path and buffer size, independent of later
        // field changes.
        final String path = filePath;
        final int readSize = bufferSize;
        writeTask = ThreadPoolHelper.INSTANCE.threadSubmit(new Runnable() {
            @Override
            public void run() {
                writeWav(audioRecord, path, readSize);
            }
        });
        getActivity().recordingView();
        mHandler.postDelayed(timeoutTask, MAX_RECORD_TIME);
    }

    /**
     * 录音数据写成 wav：先空出44字节的文件头，录完后按数据长度补上
     */
    private void writeWav(AudioRecord audioRecord, String path, int readSize) {
        // Runs on a pool thread until isRecording clears, the 320000-byte cap is reached, or read
        // returns an error.
        byte[] buffer = new byte[readSize];
        long dataSize = 0;
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // Truncate any existing file, then reserve the header with zeros.
            file.setLength(0);
            file.write(new byte[WAV_HEADER_SIZE]);
            while (isRecording && dataSize < MAX_RECORD_BYTES) {
                // Each read is clipped to what is left: with a 3200-byte buffer and 1000 bytes
                // remaining, only 1000 are requested.
                int read = audioRecord.read(buffer, 0, (int) Math.min(buffer.length, MAX_RECORD_BYTES - dataSize));
                // Negative results are AudioRecord error codes; reading stops, but a header for
                // the data so far is still written.
                if (read < 0) {
                    Logger.e("WakeupEditPresenter AudioRecord read error " + read);
                    break;
                }
                file.write(buffer, 0, read);
                dataSize += read;
            }
            file.seek(0);
            file.write(wavHeader(dataSize));
        } catch (IOException e) {
            Logger.e("WakeupEditPresenter write record file failed " + e.getMessage());
        } finally {
            // try-with-resources closes the file first; then the recorder is stopped and released
            // on this thread in every case.
            audioRecord.stop();
            audioRecord.release();
        }
    }

    /**
     * Little-endian RIFF/WAVE header for mono 16-bit PCM; for a full 320000-byte clip the RIFF
     * size is 320036 and the byte rate is 32000.
     */
    private static byte[] wavHeader(long dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[WAV_HEADER_SIZE];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataSize + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);                // PCM
        writeShort(header, 22, 1);                // 单声道
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, 2);                // block align
        writeShort(header, 34, 16);               // bits per sample
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataSize);
        return header;
    }

    private static void writeString(byte[] to, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            to[offset + i] = (byte) value.charAt(i);
        }
    }

    /**
     * Lowest byte first: 16000 (0x3E80) is stored as 80 3E 00 00.
     */
    private static void writeInt(byte[] to, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            to[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static void writeShort(byte[] to, int offset, int value) {
        to[offset] = (byte) value;
        to[offset + 1] = (byte) (value >> 8);
    }
}
