/*
 * Both methods are called by SecurityAnswerClickListener; onNotLocked follows only a true
 * checkAnswer.
 */
package app.lock;

/**
 * The lock screen as the security-question dialog sees it.
 */
interface Presenter {
    boolean checkAnswer(String question, String answer);

    void onNotLocked();
}
