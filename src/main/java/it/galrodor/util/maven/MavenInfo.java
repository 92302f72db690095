/*
 * Reads a Maven project model through MavenUtils, either from coordinates alone or from a named
 * pom file. It copies the model's groupId, artifactId, version, name and description into fields
 * that the getters return. Each public constructor gets the Model and then calls init, which
 * copies the values and logs each one at INFO. The static demo instead reads title and version
 * from a class's Package manifest data.
 */
package it.galrodor.util.maven;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.maven.model.Model;

public class MavenInfo {

	private static final Logger LOGGER = Logger.getLogger(MavenInfo.class.getName());

	private String groupId = null;
	private String artifactId = null;
	private String version = null;
	private String name = null;
	private String desc = null;
	private Model model = null;

	public MavenInfo(String groupIdArg, String artifactIdArg) {
		MavenUtils mavenUtils = new MavenUtils(groupIdArg, artifactIdArg);
		this.model = mavenUtils.getModel();
		init();
	}

	public MavenInfo(String pomFilename, String groupIdArg, String artifactIdArg) { // Accede a un pom xml
		MavenUtils mavenUtils = new MavenUtils(pomFilename, groupIdArg, artifactIdArg);
		this.model = mavenUtils.getModel();
		init();
	}

	@SuppressWarnings("unused")
	private MavenInfo() {
	}

	public static void demo(@SuppressWarnings("rawtypes") Class classObj) {
		Package mainPackage = classObj.getPackage();
		String packageName = mainPackage.getName();
		// Title and version come from the manifest's Implementation-Title and
		// Implementation-Version entries and are null when those entries are absent.
		String title = mainPackage.getImplementationTitle();
		String version = mainPackage.getImplementationVersion();
		LOGGER.log(Level.INFO, "Package name: " + packageName);
		LOGGER.log(Level.INFO, "Title: " + title);
		LOGGER.log(Level.INFO, "Version: " + version);
	}

	private void init() {
		// init needs model to have been set by the constructor; the private constructor skips
		// both, so every field stays null.
		this.groupId = model.getGroupId();
		this.artifactId = model.getArtifactId();
		this.version = model.getVersion();
		this.name = model.getName();
		this.desc = model.getDescription();
		LOGGER.log(Level.INFO, "groupId : " + groupId);
		LOGGER.log(Level.INFO, "artifactId : " + artifactId);
		LOGGER.log(Level.INFO, "version : " + version);
		LOGGER.log(Level.INFO, "name : " + name);
		LOGGER.log(Level.INFO, "desc : " + desc);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return desc;
	}

	public String getVersion() {
		return version;
	}

	public String getNameAndDesc() {
		// Null parts print as "null", so name "Tool" with no description gives "Tool (null)".
		String text = name + " (" + desc + ")";
		return text;
	}

	public String getNameAndArtifact() {
		// For name "Tool", group "it.x" and artifact "tool" this yields "Tool (it.x:tool)".
		String text = name + " (" + groupId + ":" + artifactId + ")";
		return text;
	}

}
