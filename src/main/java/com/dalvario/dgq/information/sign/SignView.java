package com.dalvario.dgq.information.sign;

/**
 * 个性签名页 (由 SignController 持有)
 */
public interface SignView {
}
