/*
 * Reports free bytes on external or internal storage, and formats a fraction as a one-decimal
 * percentage with ErrorMessages.suffix appended.
 */
package com.ralvatro.offer.sdk.util;

import android.os.Environment;
import android.os.StatFs;

import com.ralvatro.offer.sdk.widget.ErrorMessages;

import java.text.DecimalFormat;

public class StorageUtil {
	
	public static long getFreeStorageBytes(Boolean isExternal){
		long storageSize = 0;
		long blockSize;
		long availableBlocks;
		StatFs fs;
		if (isExternal) {
			fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			blockSize = fs.getBlockSize();
			availableBlocks = fs.getAvailableBlocks();
			// Four blocks are held back and the count never goes below zero, e.g. 1000 free blocks
			// of 4096 bytes report 996 × 4096 = 4,079,616 bytes.
			availableBlocks = availableBlocks - 4;
			if(availableBlocks <= 0){
				availableBlocks = 0;
			}
			// The product is taken in double and cast back to long.
			storageSize = (long)(availableBlocks*1.0*blockSize*1.0);
		} else {
			fs = new StatFs(
				Environment.getDataDirectory().getPath());
			blockSize = fs.getBlockSize();
			availableBlocks = fs.getAvailableBlocks();
			// Same four-block reserve as the external branch, applied to the data partition.
			availableBlocks = availableBlocks - 4;
			if(availableBlocks <= 0){
				availableBlocks = 0;
			}
			storageSize = (long)(availableBlocks*1.0*blockSize*1.0);
		}
		return storageSize;
	}
	
	public static String formatPercent(double value) {
		DecimalFormat df = new DecimalFormat("0.0");
		// A fraction of 0.1234 becomes 12.34 and is formatted as "12.3", then "%" and the suffix
		// are added.
		double convertedValue = value*100;
		String valueStr = df.format(convertedValue);
		return valueStr + "%"+ErrorMessages.suffix;
	}
}
