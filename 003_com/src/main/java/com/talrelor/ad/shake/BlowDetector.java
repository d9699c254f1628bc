/*
 * Listens to the microphone on its own thread and reports a sustained loud sound through a
 * Handler. Each pass sleeps 10 ms, reads 16-bit mono PCM at 8000 Hz into a byte buffer, and
 * averages the squared byte values. When that level stays at or above the threshold long enough,
 * it sends message 1 and stops. When a handler is set, message 2 is sent however the thread ends:
 * by detection, by stopRecording or by an exception.
 */
package com.talrelor.ad.shake;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.talrelor.ad.util.DebugLog;

/**
 * BlowDetector
 * 检测吹气式的声音
 */
public final class BlowDetector extends Thread {

	private AudioRecord recorder; // 声音记录器
	private volatile boolean running = false;
	private int counter = 1;
	private int level = 1;
	private long startTime;
	private long endTime;
	private long blowTime = 1;
	private Handler handler;
	/**
	 * Compared with a mean of squared signed bytes, each at most 128*128 = 16384.
	 */
	private static int threshold = 3000; // 门限大小 X的平方
	private static int sampleRate = 8000; // 声音输入的采样率
	private int bufferSize = 100;

	public BlowDetector() {
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// 构造一个声音记录器，指定编码格式和缓存大小
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		running = true;
	}

	/**
	 * @param handler
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void stopRecording() {
		running = false;
	}

	public final void run() {
		try {
			int Xs = 0;
			// run sets the flag again, so a stopRecording call made before the thread starts does
			// not stop it.
			running = true;
			recorder.startRecording();
			byte[] buffer = new byte[bufferSize];
			while (running) {
				counter++;
				Thread.sleep(10);
				startTime = System.currentTimeMillis();
				// 从录音设备当中读取数据到缓冲区
				// 返回读取的字节， 它可能是小于要求的字节大小
				int size = recorder.read(buffer, 0, buffer.length);
				for (int i = 0; i < size; i++) {
					Xs += buffer[i] * buffer[i];
				}
				// The +1 keeps a zero-length read from dividing by zero.
				level = Xs / (size + 1);
				// The first ten passes are ignored. blowTime adds up the read time of consecutive
				// loud passes, and any quiet pass resets it to 0; with reads of about 25 ms each,
				// four loud passes in a row reach 100.
				if (counter > 10 && level >= threshold) {
					endTime = System.currentTimeMillis();
					blowTime += endTime - startTime;
					DebugLog.info(new StringBuilder("blow time = ").append(blowTime).toString());
					// 100毫秒
					if (blowTime >= 100) {
						if (handler != null) {
							handler.sendEmptyMessage(1);
						}
						counter = 0;
						level = 0;
						blowTime = 0;
						running = false;
						break;
					}
				} else {
					blowTime = 0;
				}
				Xs = 0;
			}
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The recorder is released on every exit, so each BlowDetector listens once; a new
			// instance is needed to listen again.
			recorder.release();
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		}
	}
}
