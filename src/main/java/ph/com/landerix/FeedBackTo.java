package ph.com.landerix;

import java.io.Serializable;

/**
 * Rate prompt from HotActivity/get_grade_status. status 1 asks for the prompt; the yes and no
 * questions are the texts shown after the user's answer.
 */
public class FeedBackTo implements Serializable {

    private static long serialVersionUID = 1L;

    private int status;
    private String question;
    private String yes_question;
    private String no_question;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getYes_question() {
        return yes_question;
    }

    public void setYes_question(String yes_question) {
        this.yes_question = yes_question;
    }

    public String getNo_question() {
        return no_question;
    }

    public void setNo_question(String no_question) {
        this.no_question = no_question;
    }
}
