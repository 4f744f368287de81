package com.cn.nordevex.algorithm.util;

import com.nordevex.algo.util.AlgoUtil;

/**
 * 财付通算法的编码工具：与AlgoUtil相同（AES-128、十六进制、BCD）
 */
public class CaiAlgoUtil extends AlgoUtil {
}
