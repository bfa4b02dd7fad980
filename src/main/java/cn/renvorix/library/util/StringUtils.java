/*
 * Static helpers for blank checks, joining, decimal formatting, removing a time suffix, a weighted
 * length, UTF-8 filtering of four-byte characters and colour highlighting.
 */
package cn.renvorix.library.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;

public class StringUtils {

	/**
	 * The literal text null, in any case and after trimming, also counts as blank, so " NULL " is
	 * blank.
	 */
	public static boolean isBlank(String str) {
		return null == str || "".equalsIgnoreCase(str.trim())
				|| "null".equalsIgnoreCase(str.trim());
	}

	public static String joinNonEmpty(String join, String... strs) {
		StringBuilder sb = new StringBuilder();
		for (String str : strs) {
			if (!isBlank(str)) {
				sb.append(join).append(str);
			}
		}
		// A separator is put before each kept string and the first one is cut off. For example,
		// join "," with "a", " ", "b" builds ",a,b" and returns "a,b".
		return sb.length() > 0 ? sb.substring(join.length()) : "";
	}

	/**
	 * 获取格式化后的金额字符串
	 * 
	 * @param number
	 * @return
	 */
	public static String formatTwoDecimals(Number number) {
		if (null == number) {
			return null;
		}
		// Gives at least one integer digit, exactly two decimals and no grouping, with
		// DecimalFormat's default half-even rounding. For example, 3 gives "3.00" and 0.5 gives
		// "0.50".
		DecimalFormat df = new DecimalFormat("########################0.00");
		return df.format(number);
	}
	
	/**
	 * 格式化到小数点后3位
	 * @param number
	 * @return
	 */
	public static String formatOptionalDecimals(Number number) {
        if (null == number) {
            return null;
        }
        // Gives up to three decimals with trailing zeros dropped. For example, 2.5 gives "2.5" and
        // 1.23456 gives "1.235".
        DecimalFormat df = new DecimalFormat("########################0.###");
        return df.format(number);
    }

	public static boolean isNotBlank(String str) {
		return false == isBlank(str);
	}

	/**
	 * null gives "", anything else its String.valueOf.
	 */
	public static String toStringOrEmpty(Object value) {
		return null == value ? "" : String.valueOf(value);
	}

	/**
	 * 按正则压缩输入后计算字符长度，长度不少于8位且含非字母数字字符时减1
	 * 
	 * @param input
	 * @return
	 */
	public static int getWeightedLength(String input) {
		if (TextUtils.isEmpty(input)) {
			return 0;
		}
		int codeLength = 0;
		// A single-line input under 8 characters cannot match the first alternative, which needs
		// at least 8. The second alternative then keeps only its last character, so the result is
		// 1.
		String codeSection = "^(?:([a-z])|([A-Z])|([0-9])|(.)){8,}|(.)+$";

		String compressed = input.replaceAll(codeSection, "$1$2$3$4$5");
		// Any literal null text left in the replacement result is removed before counting.
		codeLength = compressed.replace("null", "").length();
		if (input.length() >= 8 && input.matches(".*[^a-zA-Z0-9]+.*")) {
			codeLength = codeLength - 1;
		}

		return codeLength;
	}

	public static String removeTimeSuffix(String dateTime) {
		if (null == dateTime) {
			return null;
		}
		// Removes every whitespace character followed by three colon-separated digit pairs,
		// wherever it appears and not only at the end.
		return dateTime.replaceAll("\\s\\d\\d:\\d\\d:\\d\\d", "");
	}

	/**
	 * 删除四字节字符（如emoji表情）
	 * @param str
	 * @return
	 */
	public static String removeSupplementaryChars(String str) {
		int UTF8_3 = 0x0E0; // 1110 0000
		int UTF8_2 = 0x0C0; // 1100 0000
		byte[] bytes;
		try {
			bytes = str.getBytes("utf-8");
			// The buffer is as long as the whole encoding, so it can hold every kept byte. flip
			// then sets the limit to the number of bytes written.
			ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
			int i = 0;
			while (i < bytes.length) {
				// The signed byte plus 256 is its unsigned value, and XOR with a mask tests its
				// leading bits. For example, lead byte 0xE4 gives 0x24>>5=1, so it is not a
				// two-byte lead, and 0x04>>4=0, so it is a three-byte lead. A four-byte lead such
				// as 0xF0 falls through to the skip.
				short tmpByte = (short) bytes[i];
				// 非单字节时按首字节的无符号值判断
				if (tmpByte >= 0) {
					// 0xxxxxxx，单字节情况
					byteBuffer.put(bytes[i]);
					i++;
				} else if ((((tmpByte + 256) ^ UTF8_2) >> 5) == 0) {
					// 两个连续的字节，由110xxxxx 10xxxxxx组成
					byteBuffer.put(bytes, i, 2);
					i += 2;
				} else if ((((tmpByte + 256) ^ UTF8_3) >> 4) == 0) {
					// 三个连续的字节，由1110xxxx 10xxxxxx 10xxxxxx组成
					byteBuffer.put(bytes, i, 3);
					i += 3;
				} else {
					// 舍弃四个连续的字节
					i += 4;
				}
			}
			byteBuffer.flip();
			return new String(byteBuffer.array(), 0, byteBuffer.limit(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 只保留四字节字符（如emoji表情）
	 * @param str
	 * @return
	 */
	public static String keepSupplementaryChars(String str) {
		int UTF8_3 = 0x0E0; // 1110 0000
		int UTF8_2 = 0x0C0; // 1100 0000
		byte[] bytes;
		try {
			// Mirror of removeSupplementaryChars: the same lead-byte tests skip one- to three-byte
			// sequences and copy only four-byte ones.
			bytes = str.getBytes("utf-8");
			ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
			int i = 0;
			while (i < bytes.length) {
				short tmpByte = (short) bytes[i];
				// 非单字节时按首字节的无符号值判断
				if (tmpByte >= 0) {
					// 0xxxxxxx，单字节情况
					i++;
				} else if ((((tmpByte + 256) ^ UTF8_2) >> 5) == 0) {
					// 两个连续的字节，由110xxxxx 10xxxxxx组成
					i += 2;
				} else if ((((tmpByte + 256) ^ UTF8_3) >> 4) == 0) {
					// 三个连续的字节，由1110xxxx 10xxxxxx 10xxxxxx组成
					i += 3;
				} else {
					byteBuffer.put(bytes, i, 4);
					i += 4;
				}
			}
			byteBuffer.flip();
			return new String(byteBuffer.array(), 0, byteBuffer.limit(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 高亮显示指定位置的文字,可以调用这个方法显示文字
	 * 
	 * @param content
	 *            内容文字
	 * @param color
	 *            高亮文字颜色
	 * @param start
	 *            开始位置
	 * @param end
	 *            结束位置
	 * @return CharSequence
	 */
	public static CharSequence highlightText(String content, int color, int start, int end) {
		CharSequence styledText = "";
		if (TextUtils.isEmpty(content)) {
			return styledText;
		} else {
			if (start < 0) {
				start = 0;
			}
			// Only start is raised to 0 and end lowered to the length. A start past end is passed
			// to setSpan unchanged.
			if (end > content.length()) {
				end = content.length();
			}
			SpannableString spannableString = new SpannableString(content);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
			spannableString.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText = spannableString;
			return styledText;
		}
	}
}
