/*
 * Immutable value for one word row; getDisplayText returns the same text as getEnglish.
 */
package codepro;

/**
 * One word of the database: the English word, its voice name, the word in Chinese characters and
 * its romanised reading.
 */
public class Word {
    private final String english;
    private final String voice;
    private final String chinese;
    private final String translation;

    /**
     * transNFemale becomes chinese and transPFemale becomes translation; the remaining arguments
     * are not kept.
     */
    public Word(String english, String voice, String transNFemale, String transPFemale, int type, int id) {
        this.english = english;
        this.voice = voice;
        this.chinese = transNFemale;
        this.translation = transPFemale;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }

    public String getTranslation() {
        return translation;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * The text that a listening answer button shows: the English word.
     */
    public String getDisplayText() {
        return english;
    }
}
