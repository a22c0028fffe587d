/*
 * Keeps one int, the high score, under the key high_score in a private preferences file that is
 * also named high_score.
 */
package codepro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the high score of the timed tests in SharedPreferences.
 */
public class HighScoreStore {
    private final SharedPreferences preferences;

    public HighScoreStore(Context context) {
        preferences = context.getSharedPreferences("high_score", Context.MODE_PRIVATE);
    }

    public int getHighScore() {
        // 0 when no score has been saved yet.
        return preferences.getInt("high_score", 0);
    }

    public void setHighScore(int highScore) {
        // Overwrites the stored score with no comparison, so a lower score replaces a higher one;
        // apply changes memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences.edit().putInt("high_score", highScore).apply();
    }
}
