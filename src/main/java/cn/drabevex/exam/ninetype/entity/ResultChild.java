package cn.drabevex.exam.ninetype.entity;

/**
 * One entry of a ResultParent's content.
 */
public class ResultChild {
}
