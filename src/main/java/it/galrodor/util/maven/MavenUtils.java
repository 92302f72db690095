/*
 * Loads a Maven POM into a Model, either from the copy Maven packs into the jar under
 * META-INF/maven or from a POM file on disk. Any read or XML error is rethrown as
 * IllegalStateException.
 */
package it.galrodor.util.maven;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Legge il pom.xml di un artefatto: quello messo da Maven nel jar
 * (META-INF/maven/groupId/artifactId/pom.xml) oppure un file dato.
 */
public class MavenUtils {

	private final Model model;

	public MavenUtils(final String groupId, final String artifactId) {
		final String resource = "/META-INF/maven/" + groupId + "/" + artifactId + "/pom.xml";
		try (InputStream in = MavenUtils.class.getResourceAsStream(resource)) {
			if (in == null) {
				// This exception is thrown inside the try but is not one of the caught types, so
				// it reaches the caller unwrapped.
				throw new IllegalStateException("Risorsa non trovata: " + resource);
			}
			this.model = new MavenXpp3Reader().read(in);
		} catch (final IOException | XmlPullParserException e) {
			throw new IllegalStateException("Impossibile leggere " + resource, e);
		}
	}

	public MavenUtils(final String pomFilename, final String groupId, final String artifactId) {
		try (InputStream in = new FileInputStream(pomFilename)) {
			this.model = new MavenXpp3Reader().read(in);
		} catch (final IOException | XmlPullParserException e) {
			throw new IllegalStateException("Impossibile leggere " + pomFilename, e);
		}
		// A child POM may leave out groupId and inherit it from its parent, so the parent value is
		// copied into the model.
		if (model.getGroupId() == null && model.getParent() != null) {
			model.setGroupId(model.getParent().getGroupId());
		}
	}

	public Model getModel() {
		return model;
	}
}
