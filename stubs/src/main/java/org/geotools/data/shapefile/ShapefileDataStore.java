// Stand-in for GeoTools, which can't be had here: a reader for a shapefile (.shp geometries, .dbf attributes).
package org.geotools.data.shapefile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geotools.api.data.SimpleFeatureSource;
import org.geotools.api.feature.simple.SimpleFeature;
import org.geotools.api.feature.simple.SimpleFeatureType;
import org.geotools.api.feature.type.AttributeType;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;

public class ShapefileDataStore {

    private final URL url;
    private final GeometryFactory factory = new GeometryFactory();

    public ShapefileDataStore(URL url) {
        this.url = url;
    }

    public String[] getTypeNames() throws IOException {
        String path = url.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return new String[] {dot < 0 ? name : name.substring(0, dot)};
    }

    /** The files are read each time getFeatures() is called on the returned source. */
    public SimpleFeatureSource getFeatureSource(String typeName) throws IOException {
        return this::read;
    }

    public void dispose() {
        // The files are read whole and closed at once, so there is nothing to release.
    }

    private SimpleFeatureCollection read() throws IOException {
        String shp = url.toString();
        ByteBuffer dbf = load(new URL(shp.substring(0, shp.lastIndexOf('.')) + ".dbf"));

        // dBase III header: record count, header length and record length, then 32-byte field
        // descriptors (name, type, width, decimals) ended by 0x0D.
        int recordCount = dbf.getInt(4);
        int headerLength = dbf.getShort(8) & 0xFFFF;
        int recordLength = dbf.getShort(10) & 0xFFFF;
        List<AttributeType> types = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        for (int p = 32; dbf.get(p) != 0x0D; p += 32) {
            byte[] nameBytes = new byte[11];
            dbf.get(p, nameBytes);
            String name = new String(nameBytes, StandardCharsets.ISO_8859_1).split("\0", 2)[0].trim();
            char kind = (char) dbf.get(p + 11);
            int width = dbf.get(p + 16) & 0xFF;
            int decimals = dbf.get(p + 17) & 0xFF;
            Class<?> binding = String.class;
            if (kind == 'F' || (kind == 'N' && decimals > 0))
                binding = Double.class;
            else if (kind == 'N')
                binding = width < 10 ? Integer.class : Long.class;
            types.add(new AttributeType(name, binding));
            widths.add(width);
        }

        ByteBuffer shpBuffer = load(url);
        shpBuffer.order(ByteOrder.BIG_ENDIAN).position(100);
        List<SimpleFeature> features = new ArrayList<>();
        for (int r = 0; r < recordCount && shpBuffer.remaining() >= 8; r++) {
            // Record header, big endian: record number and content length in 16-bit words.
            shpBuffer.getInt();
            int contentLength = shpBuffer.getInt() * 2;
            ByteBuffer content = shpBuffer.slice(shpBuffer.position(), contentLength).order(ByteOrder.LITTLE_ENDIAN);
            shpBuffer.position(shpBuffer.position() + contentLength);

            // A record starts with its deletion flag; the fields follow in descriptor order.
            Map<String, Object> attributes = new LinkedHashMap<>();
            int p = headerLength + r * recordLength + 1;
            for (int i = 0; i < types.size(); i++) {
                byte[] bytes = new byte[widths.get(i)];
                dbf.get(p, bytes);
                p += bytes.length;
                String text = new String(bytes, StandardCharsets.ISO_8859_1).trim();
                Class<?> binding = types.get(i).getBinding();
                Object value = text;
                if (text.isEmpty())
                    value = null;
                else if (binding == Double.class)
                    value = Double.valueOf(text);
                else if (binding == Integer.class)
                    value = Integer.valueOf(text);
                else if (binding == Long.class)
                    value = Long.valueOf(text);
                attributes.put(types.get(i).getName(), value);
            }
            features.add(new SimpleFeature(attributes, readGeometry(content)));
        }
        return new SimpleFeatureCollection(new SimpleFeatureType(types), features);
    }

    /** Reads one .shp record's content (little endian), which starts with its shape type. */
    private Geometry readGeometry(ByteBuffer content) {
        int type = content.getInt(0) % 10;
        if (type == 1)
            return factory.createPoint(new Coordinate(content.getDouble(4), content.getDouble(12)));
        if (type != 3 && type != 5)
            return null;

        // Bounding box (4 doubles) at 4, part and point counts at 36 and 40, part starts at 44.
        int partCount = content.getInt(36);
        int pointCount = content.getInt(40);
        int points = 44 + 4 * partCount;
        List<Coordinate[]> parts = new ArrayList<>();
        for (int i = 0; i < partCount; i++) {
            int start = content.getInt(44 + 4 * i);
            int end = i + 1 < partCount ? content.getInt(48 + 4 * i) : pointCount;
            Coordinate[] coordinates = new Coordinate[end - start];
            for (int j = 0; j < coordinates.length; j++) {
                int at = points + 16 * (start + j);
                coordinates[j] = new Coordinate(content.getDouble(at), content.getDouble(at + 8));
            }
            parts.add(coordinates);
        }

        if (type == 3) {
            LineString[] lines = new LineString[partCount];
            for (int i = 0; i < partCount; i++)
                lines[i] = factory.createLineString(parts.get(i));
            return factory.createMultiLineString(lines);
        }

        // A clockwise ring starts a new polygon; a counter-clockwise ring is a hole of the
        // polygon started last (or starts one itself if none has been started yet).
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        for (Coordinate[] ring : parts) {
            if (!Orientation.isCCW(ring) || shells.isEmpty()) {
                shells.add(factory.createLinearRing(ring));
                holes.add(new ArrayList<>());
            } else {
                holes.get(holes.size() - 1).add(factory.createLinearRing(ring));
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++)
            polygons[i] = factory.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        return factory.createMultiPolygon(polygons);
    }

    private static ByteBuffer load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        }
    }
}
