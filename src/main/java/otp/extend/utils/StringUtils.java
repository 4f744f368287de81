package otp.extend.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * Joins the elements of the provided array into a single String
	 * containing the provided list of elements, separated by the
	 * given separator.
	 *
	 * Null objects or empty strings within the array are represented by
	 * empty strings.
	 *
	 * <pre>
	 * StringUtils.join(null, *)               = null
	 * StringUtils.join([], *)                 = ""
	 * StringUtils.join([null], *)             = ""
	 * StringUtils.join(["a", "b", "c"], ';')  = "a;b;c"
	 * StringUtils.join([null, "", "a"], ';')  = ";;a"
	 * </pre>
	 *
	 * @param array  the array of values to join together, may be null
	 * @param separator  the separator character to use
	 * @return the joined String, <code>null</code> if null array input
	 */
	public static String join(Object[] array, char separator) {
	    if (array == null) {
	        return null;
	    }
	    int arraySize = array.length;
	    // ArraySize ==  0: Len = 0
	    // ArraySize > 0:   Len = NofStrings *(len(firstString) + len(separator))
	    //           (Assuming that all Strings are roughly equally long)
	    int bufSize =((arraySize == 0) ? 0 : ((array[0] == null ? 16 : array[0].toString().length()) + 1) * arraySize);
	    StringBuffer buf = new StringBuffer(bufSize);

	    for (int i = 0; i < arraySize; i++) {
	        if (i > 0) {
	            buf.append(separator);
	        }
	        
	        if (array[i] != null) {
	            buf.append(array[i]);
	        }
	    }
	    return buf.toString();
	}
	
	/**
	 * 获取字符串长度，汉字算 1 个长度
	 * @param value
	 * @return
	 * 
	 */
	public static int length( String value ) {
		double valueLength = 0;
		try {
			
			// In GBK a Chinese character takes 2 bytes and an ASCII character 1, so halving and
			// rounding up gives e.g. "ab汉" = 4 bytes -> 2 and "abc" = 3 bytes -> 1.5 -> 2. A null
			// value is caught and gives 0.
			int countByte = value.getBytes("GBK").length;
			
			valueLength = countByte/2.0;
			
		} catch (Exception e) {
		}
		return (int)Math.ceil(valueLength);
	}


}
