// Stand-in for Google Maps' OnMapReadyCallback: k is onMapReady.
package d4;

public interface d_2 {
    void k(b_2 map);
}
