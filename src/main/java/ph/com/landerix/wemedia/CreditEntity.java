/*
 * Pairs an experience value and a score value in one serializable object. Both getters return null
 * until the matching setter is called.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class CreditEntity implements Serializable {
	private static long serialVersionUID = 1;
	private ExperienceEntity experience;
	private ScoreEntity score;

	public ExperienceEntity getExperience() {
		return experience;
	}

	public void setExperience(ExperienceEntity experience) {
		this.experience = experience;
	}

	public ScoreEntity getScore() {
		return score;
	}

	public void setScore(ScoreEntity score) {
		this.score = score;
	}
}
