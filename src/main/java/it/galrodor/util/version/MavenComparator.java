/*
 * Orders two version strings by Maven's artifact-version rules, returning a negative, zero or
 * positive value as v1 sorts before, equal to or after v2.
 */
package it.galrodor.util.version;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Compare two versions using Maven
 */
public class MavenComparator {

	public static int compare(final String v1, final String v2) {
		DefaultArtifactVersion dav1 = new DefaultArtifactVersion(v1);
		DefaultArtifactVersion dav2 = new DefaultArtifactVersion(v2);
		final int ret = dav1.compareTo(dav2);
		return ret;

	}
}
