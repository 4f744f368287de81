package cn.quamero.util.alg;

/**
 * this interface is store cipher parameter keys.
 *
 */

public interface CipherParameters {
}
