package photo.editor.collage.objects;

/**
 * One app of the home screen's "App's Collection": its name, appId, link and feature image (featureUrl).
 */
public class CollectionObject extends AppAdObject {
}
