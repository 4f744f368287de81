package com.nordevex.algo;

import com.cn.nordevex.algorithm.CaiAES;

/**
 * AES/ECB/NoPadding，密文为十六进制：与CaiAES相同
 */
public class AES extends CaiAES {
}
