/* Stand-in for the China Telecom eGame fee SDK's EgameFeeResultListener (not the real SDK). */
package cn.egame.terminal.egameforonlinegame;

public interface EgameFeeResultListener {
    void egameFeeCancel();

    void egameFeeFailed(int code);

    void egameFeeSucceed(String orderId, int code, String msg);
}
