// Plain stand-in of the game's Direction for running the aspecti mod; not the real game code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN("down", 0, -1, 0, Axis.Y),
    UP("up", 0, 1, 0, Axis.Y),
    NORTH("north", 0, 0, -1, Axis.Z),
    SOUTH("south", 0, 0, 1, Axis.Z),
    WEST("west", -1, 0, 0, Axis.X),
    EAST("east", 1, 0, 0, Axis.X);

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;

    Direction(String name, int stepX, int stepY, int stepZ, Axis axis) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    public String getName() {
        return name;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Axis getAxis() {
        return axis;
    }

    /** The direction whose unit step points most along (x, y, z); the fallback for a zero vector. */
    public static Direction getNearest(int x, int y, int z, Direction fallback) {
        Direction best = fallback;
        int bestDot = 0;
        for (Direction direction : values()) {
            int dot = x * direction.stepX + y * direction.stepY + z * direction.stepZ;
            // On a tie this stub keeps the first direction in values() order, so (1, 0, 1) gives
            // SOUTH; the game returns the fallback.
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    public enum Axis {
        X, Y, Z
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST));

        private final List<Direction> directions;

        Plane(List<Direction> directions) {
            this.directions = directions;
        }

        @Override
        public Iterator<Direction> iterator() {
            return directions.iterator();
        }
    }
}
