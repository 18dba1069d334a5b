/*
 * Holds two nullable Border references; the copy constructor copies both references, not the
 * Border objects.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class DrawablePair {
	@Null public Border first, second;

	public DrawablePair () {
	}

	public DrawablePair (@Null Border first, @Null Border second) {
		this.first = first;
		this.second = second;
	}

	public DrawablePair (DrawablePair pair) {
		this.first = pair.first;
		this.second = pair.second;
	}
}
