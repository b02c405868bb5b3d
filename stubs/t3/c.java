// Stand-in for Google Maps' LifecycleDelegate: the type of a created view's delegate.
package t3;

public interface c {
}
