/*
 * Decodes the watch dial report. Bytes 2–5 give width and height as 16-bit big-endian values, byte
 * 6 the shape, and byte 7 the dial count and flags. Byte 8 is an optional version and byte 9 an
 * optional screen angle type. Bytes 10–13 form a bitmap, and each 16-bit id after them goes into
 * customWatchIds or systemWatchIds according to its bit. A failed check returns early, keeping
 * fields already set and leaving the rest at their defaults.
 */
package com.rd.rdnordic.bean.agreement;

import android.util.Log;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NordicWatchDialBean extends NordicBean {
	private static final String TAG = "NordicWatchDialBean";
	private int width = 0;
	private int height = 0;
	private int shape = 0;
	private int version = 0;
	private int screenAngleType = 0;
	private int watchDialNum = 0;
	private boolean supportDeleteSort = false;
	private final List<Integer> systemWatchIds = new ArrayList<>();
	private final List<Integer> customWatchIds = new ArrayList<>();

	public NordicWatchDialBean(int[] result) {
		super(NordicBeanEnum.WatchDial);
		int widthTmp;
		int heightTmp;
		if (result.length < 8) {
			Log.e(TAG, "oo- \u8868\u76d8\u4fe1\u606f\u9519\u8bef\uff01");
			return;
		}
		widthTmp = (result[2] << 8) & 0xff00 | (result[3] & 0xff);
		heightTmp = (result[4] << 8) & 0xff00 | (result[5] & 0xff);
		width = widthTmp;
		height = heightTmp;
		LogUtils.d("NordicWatchDialBean width: " + width + " height: " + height);
		shape = result[6] & 0xff;
		LogUtils.d("NordicWatchDialBean shape:" + shape);
		// A value of 0 stops parsing after the shape, leaving both id lists empty.
		int num = result[7] & 0xff;
		if (num == 0x00) {
			return;
		}
		// 0xFF carries no count; otherwise the low 5 bits give the count (0–31) and bit 0x40 the
		// delete/sort flag, e.g. 0x45 gives 5 dials with support.
		if (num != 0xFF) {
			this.watchDialNum = result[7] & 0x1f;
			supportDeleteSort = ((result[7] & 0x40) == 0x40);
			String nums = String.valueOf(watchDialNum);
		}
		if (result.length >= 9) {
			version = result[8] & 0xff;
		}
        if (result.length >= 10) {
            screenAngleType = result[9] & 0xff;
        }

        LogUtils.d("NordicWatchDialBean screenAngleType:" + screenAngleType);

        if (result.length < 14) {
			Log.e(TAG, "oo- \u65e0\u8868\u76d8ID\u4fe1\u606f\uff01");
			return;
		}
		// Combines the four values starting at index 10 into the bitmap tested for each id below.
		final long systemWatchDialBitMap = ByteUtils.intsToIntBig4(result, 10, 4);
		// An all-zero bitmap ends parsing with no ids.
		if ((systemWatchDialBitMap) == 0) {
			Log.e(TAG, "oo- \u65e0\u81ea\u5b9a\u4e49\u8868\u76d8ID\u4fe1\u606f\uff0c\u65e7\u8bbe\u5907\uff01");
			return;
		}

		int watchIdLen = result.length - 10 - 4;
		// Ids take 2 bytes each, so an odd tail rejects all of them.
		if ((watchIdLen % 2) != 0) {
			Log.e(TAG, "oo- \u8868\u76d8ID\u4fe1\u606f\u9519\u8bef\uff01");
			return;
		}

		watchIdLen /= 2;
		// A set bit (from the highest down) marks the id at that position as a custom watch dial
		for (int i = 0; i < watchIdLen; i++) {
			int id = (result[i * 2 + 14] << 8) & 0xff00 | (result[i * 2 + 15] & 0xff);
			if (StringUtils.B2b(systemWatchDialBitMap, 31 - i)) {
				// When num is 0xFF, even 0xFFFF ids are kept as custom; otherwise 0xFFFF is
				// dropped.
				if (num != 0xFF) {
					if (id != 0xFFFF) {
						customWatchIds.add(id);
					}
				} else {
					customWatchIds.add(id);
				}

			} else {
				// The masked id is never negative, so this check drops only 0.
				if (id <= 0) {
					continue;
				}
				if (id == 0xFFFF) {
					continue;
				}
				systemWatchIds.add(id);
			}
		}
	}

	public List<Integer> getCustomWatchIds() {
		return customWatchIds;
	}

	public int getHeight() {
		return height;
	}

    public int getScreenAngleType() {
        return screenAngleType;
    }

    public int getShape() {
		return shape;
	}

	public List<Integer> getSystemWatchIds() {
		return systemWatchIds;
	}

	public int getVersion() {
		return version;
	}

	public int getWatchDialNum() {
		return watchDialNum;
	}

	public int getWidth() {
		return width;
	}

	public boolean isSupportDeleteSort() {
		return supportDeleteSort;
	}

}
