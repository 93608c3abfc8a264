/*
 * Plain data holder: an array of Keyframe records, each bundling sprite meshes, frame ids and
 * count, frame size, angle and an RGBA tint.
 */
package unnamed;

public final class AnimationSet {
	public final class Keyframe {
        public Sprite[] meshes;
		public int[] frameIds;
		public int numFrames = 0;
		public int frameWidth = 0;
		public int frameHeight = 0;
		public float angle = 0.0f;
		
		public float tintRed = 1.0f;
		public float tintGreen = 1.0f;
		
		public float tintBlue = 1.0f;
		
		public float tintAlpha = 1.0f;
	}
	
	public Keyframe[] sets;
}
