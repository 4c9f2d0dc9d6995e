package cn.drabevex.exam.ninetype.entity;

/**
 * Base of ResultParent; the screens read results as JSON, so it holds no fields of its own.
 */
public class Result {
}
