/*
 * Reports system memory as readable size strings from inside an Activity. getAvailMemory asks
 * ActivityManager for the available byte count, and getTotalMemory parses the first line of
 * /proc/meminfo.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.ActivityManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/* 查看系统的内存使用情况 */ 
public class ReadSystemMemory extends Activity { 
	private String getAvailMemory() { // 获得系统可用内存信息 
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo(); 
		am.getMemoryInfo(mi); 
		return Formatter.formatFileSize(getBaseContext(), mi.availMem);
	} 
	
	private String  getTotalMemory ()
	{
		String str1 = "/proc/meminfo"; // 系统内存信息文件 
		String str2; 
		String[] arrayOfString;
		long initial_memory = 0; 
		try { 
			FileReader localFileReader = new FileReader(str1); 
			BufferedReader localBufferedReader = new BufferedReader(
			localFileReader, 8192); 
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
			// For example, "MemTotal:   2048000 kB" splits into three tokens, and the second one,
			// 2048000 KB, becomes 2097152000 bytes.
			arrayOfString = str2.split("\\s+"); 
			for (String num : arrayOfString) { 
			Log.i(str2, num + "\t"); 
			}   
     // 获得系统总内存，单位是KB，乘以1024转换为Byte 
		initial_memory = Long.valueOf(arrayOfString[1]).longValue() * 1024; 
		localBufferedReader.close(); 
		} catch (IOException e) { 
		}
		// If reading fails, initial_memory stays 0 and a zero size is formatted.
		return Formatter.formatFileSize(getBaseContext(), initial_memory); 
		// Byte转换为KB或者MB，内存大小规格化 
	}
}
