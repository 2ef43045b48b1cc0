/*
 * Draws a scrolling waveform of raw PCM bytes as a polyline, red by default. updateWaveData pushes
 * each chunk into WaveData, a fixed window of the latest bytes kept in two swapped buffers, and
 * asks for a redraw. onDraw reads the current buffer and plots its newest bytes across the view
 * width, as little-endian 16-bit samples or signed 8-bit samples. Changing the sample rate
 * rebuilds the window and drops earlier data.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PcmWaveView extends View {
	private Paint mPaint;
	private WaveData mData;
	/**
	 * Bits per sample, only 8 or 16; onDraw maps a full-scale value to half the view height.
	 */
	private int pcmBit = 16;
	private float amplitudeMultiple = 2;
    /**
     * Length of the whole array last passed to updateWaveData, not of the added slice; onDraw
     * plots this many points, or the view width if that is larger.
     */
    private int waveByteLen;

	public PcmWaveView(Context context) {
		this(context, null);
	}

	public PcmWaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PcmWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setSample(16000); // 默认采样率 16k
		mPaint.setColor(Color.RED);
	}

	/**
	 * 指定波形图的采样率, 滚动速度, 即多长的PCM数据刷新完整个View
	 *
	 * @param sample 采样率大小
	 */
	@SuppressWarnings("WeakerAccess")
    public void setSample(int sample) {
		// The window holds sample bytes, not samples, so the default 16000 holds 8000 16-bit
		// samples.
		mData = new WaveData(sample);
		postInvalidate();
	}

	public void setPcmBit(int pcmBit) {
		if (pcmBit != 8 && pcmBit != 16) {
			throw new IllegalArgumentException("only support 8bit or 16bit");
		}
		this.pcmBit = pcmBit;
		postInvalidate();
	}

	/**
	 * 因为PCM数据可能比较小, 因此这里可以适当乘一个放大倍数, 让他的波形图明显一点
	 *
	 * @param amplitudeMultiple 放大系数, 大于0的数字
	 */
	@SuppressWarnings("unused")
    public void setAmplitudeMultiple(float amplitudeMultiple) {
		this.amplitudeMultiple = amplitudeMultiple;
		postInvalidate();
	}

	/**
	 * PCM 数据刷新
	 *
	 * @param data  字节数组
	 * @param offset 让数据从那个位置开始
	 * @param len    要添加的字节数组的长度
	 */
	@SuppressWarnings("unused")
    public void updateWaveData(byte[] data, int offset, int len) {
        waveByteLen = data.length;
		mData.addData(data, offset, len);
		postInvalidate();
	}

	public void setWaveColor(int color) {
		mPaint.setColor(color);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() <= 0) {
			return;
		}
		int vHeight = getHeight();
		byte[] data = mData.getFrameData();

		int h = 1 << pcmBit;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1f);
		if (pcmBit == 16) {
			// Bytes to draw are twice the point count, capped at the window length rounded down to
			// even. Width 1080, waveByteLen 640 and window 16000 give 2160 bytes starting at 13840
			// and stepLen 0.5, so 1080 points with x from 0 to 1079.
			int number = Math.min(Math.max(waveByteLen, getWidth()) * 2, data.length / 2 * 2);
			int from = data.length - number;

			int stepNumber = number;
			float stepLen = getWidth() * 1.0f / stepNumber;

			int lastX = 0, lastY = 0;
			for (int i = 0; i < stepNumber; i += 2) {
				int v = getShort(data, from + i);
                // The compound assignment narrows back to int, so scaled values keep
                // their sign.
                v *= amplitudeMultiple;
				// h is 65536 here, so an amplitude of ±32768 moves the line ±vHeight/2 from the
				// centre.
				int y = vHeight / 2 - (v * vHeight / h);
				int x = (int) (i * stepLen);
				canvas.drawLine(lastX, lastY, x, y, mPaint);
				lastX = x;
				lastY = y;
			}
		} else {
			int number = Math.max(waveByteLen, getWidth());
			int from = data.length - number; // PCM8bit比较小, 就简单处理吧, 从后面开始取等长

			int stepNumber = number;
			float stepLen = getWidth() * 1.0f / stepNumber;

			int v, x, y, lastX = 0, lastY = 0;
			for (int i = 0; i < stepNumber; i++) {
				// Bytes are signed, -128 to 127, so with h at 256 the same centre-line mapping
				// applies.
				v = data[from + i];
				v *= amplitudeMultiple;
				y = vHeight / 2 - (v * vHeight / h);
				x = (int) (i * stepLen);
				canvas.drawLine(lastX, lastY, x, y, mPaint);
				lastX = x;
				lastY = y;
			}
		}
	}

	/**
	 * 把两个字节拼接为一个 short
	 * @param data 数组
	 * @param start 开始位置
	 * @return 返回两个字节拼接的short值
	 */
	private short getShort(byte[] data, int start) {
		// Little-endian: the low byte is masked and the high byte keeps its sign, e.g. 0x34, 0x12
		// give 0x1234 and 0x00, 0xFF give -256.
		return (short) ((data[start] & 0xff) | (data[start + 1] << 8));
	}

	private short getShort(byte argB1, byte argB2) {
		return (short) ((argB1 & 0xff) | (argB2 << 8));
	}

	/**
	 * Sliding window of the latest bytes, right-aligned: valid data runs from dataOffset to the
	 * end, newest last. Each add writes the next state into the other array and then flips
	 * useData1, so getFrameData returns a complete frame.
	 */
	static class WaveData {
		private final byte[] data1;
		private final byte[] data2;
		private int dataOffset;
		private boolean useData1 = true;

		WaveData(int maxPcmFillSize) {
			this.data1 = new byte[maxPcmFillSize];
			this.data2 = new byte[maxPcmFillSize];
			// Starts empty; both arrays are zero, so unfilled leading bytes are drawn as the
			// centre line.
			dataOffset = maxPcmFillSize;
		}

		void addData(byte[] data, int offset, int len) {
			// A chunk longer than the window is cut to the window length, keeping its first bytes.
			if (len > data1.length) {
				Log.e("---", "add data len > sample size!!!!");
				len = data1.length;
			}
			// Room is left. For example, window 16000, dataOffset 16000 and len 640 put the chunk
			// at 15360 to 15999 and set dataOffset to 15360.
			if (dataOffset >= len) {
				if (useData1) {
					System.arraycopy(data1, dataOffset, data2, dataOffset - len, data1.length - dataOffset);
					System.arraycopy(data, offset, data2, data1.length - len, len);
				} else {
					System.arraycopy(data2, dataOffset, data1, dataOffset - len, data2.length - dataOffset);
					System.arraycopy(data, offset, data1, data2.length - len, len);
				}
				dataOffset -= len;
			} else {
				if (dataOffset > 0) {
					if (useData1) {
						System.arraycopy(data1, dataOffset, data2, 0, data1.length - dataOffset);
					} else {
						System.arraycopy(data2, dataOffset, data1, 0, data2.length - dataOffset);
					}
				}
				// The window is full: the whole current array shifts left by len and the chunk
				// fills the last len bytes. dataOffset stays 0 from then on.
				int targetOff = data1.length - len;
				if (useData1) {
					System.arraycopy(data1, len, data2, 0, targetOff);
					System.arraycopy(data, offset, data2, targetOff, len);
				} else {
					System.arraycopy(data2, len, data1, 0, targetOff);
					System.arraycopy(data, offset, data1, targetOff, len);
				}
				dataOffset = 0;
			}
			useData1 = !useData1;
		}

		byte[] getFrameData() {
			return useData1 ? data1 : data2;
		}
	}
}
